/*
 * Shows a window with a 0 to 100 progress bar that a Swing timer refreshes once per second. Each
 * refresh runs a PowerShell WMI query and reads the first line of output as a raw volume between 0
 * and 65535. It scales that to a whole percentage. When the query gives no output or something
 * that won't parse, the bar keeps its last value.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class SoundVolumeMonitor {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Sound Volume Monitor");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(400, 100);

            JProgressBar progressBar = new JProgressBar(0, 100);
            progressBar.setStringPainted(true);
            frame.add(progressBar, BorderLayout.CENTER);

            // A javax.swing.Timer fires on the event dispatch thread, so each tick stops it and
            // starts the PowerShell query on its own thread; the result and the next tick's start
            // go back to the event dispatch thread.
            Timer timer = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Timer tick = (Timer) e.getSource();
                    tick.stop();
                    new Thread(() -> {
                        // Get the current sound volume percentage
                        Integer soundVolume = getSystemSoundVolume();

                        SwingUtilities.invokeLater(() -> {
                            // Update the progress bar
                            if (soundVolume != null) {
                                // A null result skips the update, leaving the bar at its previous
                                // value, which starts at 0.
                                progressBar.setValue(soundVolume);
                            }
                            tick.start();
                        });
                    }).start();
                }
            });
            timer.start();

            frame.setVisible(true);
        });
    }

    /**
     * Returns null when the process prints nothing or when starting it or parsing its output
     * fails.
     */
    private static Integer getSystemSoundVolume() {
        try {
            ProcessBuilder processBuilder = new ProcessBuilder("powershell", "(Get-WmiObject -Namespace root\\cimv2\\audio -Class Win32_VolumeQuota).Volume");
            Process process = processBuilder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line of output is used; any further lines are ignored.
            String output = reader.readLine();
            if (output == null) {
                return null;
            }
            // Convert the raw volume value (0-65535) to a percentage
            float rawVolume = Float.parseFloat(output);
            // The raw value is scaled and truncated, not rounded; for example, 32768 / 65535 × 100
            // is about 50.0008, which becomes 50.
            return (int) ((rawVolume / 65535f) * 100);
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
