/*
 * Shows a seconds timer window with a picture that turns slowly. The constructor lays out the
 * image panel, a time label, a slider, and Start, Pause and Resume buttons. Two Swing timers drive
 * the window: a one-minute timer that ClockPanel creates and starts, which turns the image six
 * degrees per tick, and a one-second timer that adds a second to elapsedTime, stops at the slider
 * value and updates the label. Both timers and all button handlers run on the event thread.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import com.formdev.flatlaf.FlatLightLaf;

public class ClockGUI extends JFrame {
    private JLabel timeLabel;
    private JSlider timerSlider;
    private Timer timer;
    /**
     * startTime is the wall-clock time in milliseconds of the last start or resume, elapsedTime is
     * the counted milliseconds, and selectedTime is the slider value in seconds.
     */
    private long startTime;
    private long elapsedTime;
    private int selectedTime;

    public ClockGUI() {
        setTitle("Clock");
        setSize(300, 300);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // This must come before the countdown timer is built. ClockPanel's constructor writes its
        // minute timer into the outer timer field, and the assignment below replaces that
        // reference, so the buttons control only the one-second timer while the minute timer keeps
        // running.
        JPanel clockPanel = new ClockPanel();
        add(clockPanel, BorderLayout.CENTER);

        timeLabel = new JLabel();
        timeLabel.setFont(new Font("Arial", Font.BOLD, 24));
        timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(timeLabel, BorderLayout.SOUTH);

        JPanel sliderPanel = new JPanel();
        sliderPanel.setLayout(new BorderLayout());

        // The range is 1 to 60 and it starts at 1. The value is read only when Start is pressed,
        // so moving the slider mid-run has no effect.
        timerSlider = new JSlider(JSlider.HORIZONTAL, 1, 60, 1);
        timerSlider.setMajorTickSpacing(10);
        timerSlider.setMinorTickSpacing(1);
        timerSlider.setPaintTicks(true);
        timerSlider.setPaintLabels(true);

        sliderPanel.add(timerSlider, BorderLayout.CENTER);

        JButton startButton = new JButton("Start");
        JButton pauseButton = new JButton("Pause");
        JButton resumeButton = new JButton("Resume");

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(startButton);
        buttonPanel.add(pauseButton);
        buttonPanel.add(resumeButton);

        sliderPanel.add(buttonPanel, BorderLayout.SOUTH);

        add(sliderPanel, BorderLayout.NORTH);

        startButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectedTime = timerSlider.getValue();
                startTimer();
            }
        });

        pauseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pauseTimer();
            }
        });

        resumeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                resumeTimer();
            }
        });

        timer = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateElapsedTime();
                displayTime();
                clockPanel.repaint();
            }
        });
    }

    private void startTimer() {
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
        timer.start();
    }

    private void pauseTimer() {
        timer.stop();
        // Adds the part of a second since the last start, resume or tick, which no tick counted.
        elapsedTime += (System.currentTimeMillis() - startTime) % 1000;
    }

    private void resumeTimer() {
        // Only startTime is reset; elapsedTime keeps its value.
        startTime = System.currentTimeMillis();
        timer.start();
    }

    private void updateElapsedTime() {
        elapsedTime += 1000; // Increment elapsed time by 1 second

        // Example: a slider value of 3 gives 3000, which is reached on the third tick. displayTime
        // runs next, so on completion the label shows 00:00:00.
        if (elapsedTime >= selectedTime * 1000) {
            timer.stop();
            elapsedTime = 0;
            JOptionPane.showMessageDialog(this, "Timer completed!");
        }
    }

    private void displayTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // Elapsed time is a duration, so format it without a local time zone offset
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: 65000 milliseconds shows as 00:01:05.
        timeLabel.setText(format.format(new Date(elapsedTime)));
    }

    private class ClockPanel extends JPanel {
        private ImageIcon clockImage;
        private int clockAngle;

        public ClockPanel() {
            clockImage = new ImageIcon("C:/clock1.png");
            clockAngle = 0;

            // Rotates the clock image by 6 degrees every minute
            timer = new Timer(60 * 1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Sixty ticks, one hour, make a full turn. The angle keeps growing, which
                    // rotate treats the same as the angle modulo 360.
                    clockAngle += 6;
                    repaint();
                }
            });
            timer.start();
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Drawing on a copy keeps the rotation out of the Graphics object Swing reuses for
            // later painting.
            Graphics2D g2d = (Graphics2D) g.create();
            int x = (getWidth() - clockImage.getIconWidth()) / 2;
            int y = 10;
            // The pivot is the image centre. For example, a panel width of 300 and an image width
            // of 100 give x = 100 and a pivot x of 150.
            g2d.rotate(Math.toRadians(clockAngle), x + clockImage.getIconWidth() / 2, y + clockImage.getIconHeight() / 2);
            clockImage.paintIcon(this, g2d, x, y);
            g2d.dispose();
        }
    }

    public static void main(String[] args) {
        try {
            // Runs before any component exists so the frame uses this look and feel. A failure is
            // only printed, and startup continues.
            FlatLightLaf.setup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Builds and shows the frame on the event thread, where Swing components must be created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ClockGUI clockGUI = new ClockGUI();
                clockGUI.setVisible(true);
            }
        });
    }
}
