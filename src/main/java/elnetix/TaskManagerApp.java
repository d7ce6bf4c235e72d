/*
 * Shows a window with CPU, memory and disk usage plus an overall line, refreshed every 2 seconds
 * by a java.util.Timer and on demand by a Refresh button. updateUsage reads the three figures and
 * averages them. The combo box decides whether the overall line shows a percentage or a verdict
 * text. A shutdown hook cancels the timer when the JVM exits.
 */
package elnetix;

import com.formdev.flatlaf.FlatLightLaf;
import com.sun.management.OperatingSystemMXBean;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TaskManagerApp {
    private JFrame frame;
    private JLabel cpuLabel;
    private JLabel memoryLabel;
    private JLabel diskLabel;
    private JLabel overallLabel;
    private JButton refreshButton;

    private JComboBox<String> ratingComboBox;

    /**
     * A daemon java.util.Timer, so its tasks run on the timer's own thread and end with the
     * program, while the button and combo box call updateUsage on the event dispatch thread.
     */
    Timer timer = new Timer(true);
    int delay = 0; // Delay before the first execution (0 for immediate start)
    int period = 2000; // Interval between subsequent executions (in milliseconds)

    private boolean showAsPercentage = false;

    public TaskManagerApp() {
        // The look and feel is installed before any component is created so they all pick it up.
        FlatLightLaf.setup();

        frame = new JFrame("Task Manager");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(400, 300);

        JPanel panel = new JPanel(new GridLayout(6, 1));
        cpuLabel = new JLabel("CPU Usage: ");
        memoryLabel = new JLabel("Memory Usage (Elnetix): ");
        diskLabel = new JLabel("Disk Usage (Used): ");
        overallLabel = new JLabel("Overall Rating: ");
        refreshButton = new JButton("Refresh");
        ratingComboBox = new JComboBox<>(new String[]{"Rating", "Percentage"});

        // With delay 0 the first update runs immediately and then every 2000 ms; catching every
        // exception keeps one failed update from killing the timer thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                try {
                    updateUsage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay, period);
        
        // Handle timer resource release on application shutdown
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            // Runs during JVM shutdown, not when the window closes.
            System.out.println("Program is closing. Stopping timers...");
            timer.cancel();
        }));

        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    updateUsage();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });

        ratingComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JComboBox<String> combo = (JComboBox<String>) e.getSource();
                String selectedOption = (String) combo.getSelectedItem();
                // Any choice other than Percentage, including Rating, switches back to verdict
                // text, and the labels are refreshed at once.
                showAsPercentage = selectedOption.equals("Percentage");
                try {
                    updateUsage();
                } catch (IOException ex) {
                    Logger.getLogger(TaskManagerApp.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        panel.add(cpuLabel);
        panel.add(memoryLabel);
        panel.add(diskLabel);
        panel.add(overallLabel);
        panel.add(ratingComboBox);
        panel.add(refreshButton);

        frame.add(panel);

        frame.setVisible(true);
    }

    private void updateUsageTimer() {
        try {
            this.updateUsage();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads CPU, memory and disk in turn, then writes all four labels; the same label texts are
     * produced on either setting except the overall line.
     */
    private void updateUsage() throws IOException {
        double cpuUsage = calculateCPUUsage();
        double memoryUsage = calculateMemoryUsage();
        double diskUsage = calculateDiskUsage();

        // A plain mean; for example, CPU 30, memory 70 and disk 50 give 50.
        double overallUsage = (cpuUsage + memoryUsage + diskUsage) / 3.0;

        // Shows at most two decimals and drops trailing zeros; for example, 42.567 becomes 42.57
        // and 3.0 becomes 3.
        DecimalFormat df = new DecimalFormat("#.##");
        if (showAsPercentage) {
            cpuLabel.setText("CPU Usage: " + df.format(cpuUsage) + "%");
            memoryLabel.setText("Memory Usage (Elnetix): " + df.format(memoryUsage) + "%");
            diskLabel.setText("Disk Usage (Used): ~" + df.format(diskUsage) + "%");
        } else {
            cpuLabel.setText("CPU Usage: " + df.format(cpuUsage) + "%");
            memoryLabel.setText("Memory Usage (Elnetix): " + df.format(memoryUsage) + "%");
            diskLabel.setText("Disk Usage (Used): ~" + df.format(diskUsage) + "%");
        }

        String rating;
        if (showAsPercentage) {
            rating = df.format(overallUsage) + "%";
        } else {
            // The bounds are inclusive: 60 still counts as great and 80 still counts as decent.
            if (overallUsage <= 60) {
                rating = "Your PC is great.";
            } else if (overallUsage <= 80) {
                rating = "Decent PC.";
            } else {
                rating = "This PC may be quite laggy.";
            }
        }
        overallLabel.setText("Overall Rating: " + rating);
    }

    public double calculateCPUUsage() {
        OperatingSystemMXBean osBean = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);
        // The load is a fraction from 0 to 1, so this gives 0 to 100; a negative reading, which
        // the bean gives when no value is available, passes through as a negative percentage.
        return osBean.getSystemCpuLoad() * 100; // Convert to percentage
    }

    public double calculateMemoryUsage() {
        OperatingSystemMXBean osBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        // The used share of physical memory; for example, 4 GB free out of 16 GB gives (1 − 0.25)
        // × 100 = 75.
        return (1 - (double) osBean.getFreePhysicalMemorySize() / osBean.getTotalPhysicalMemorySize()) * 100;
    }

    public double calculateDiskUsage() throws IOException {
        // The store that holds the working folder is measured.
        FileStore fileStore = Files.getFileStore(Paths.get(""));
        long totalSpace = fileStore.getTotalSpace();
        long usableSpace = fileStore.getUsableSpace();
        // Usable space excludes reserved space, which is why the label marks it as approximate;
        // for example, 500 total and 200 usable give 60, and a total of 0 gives NaN.
        return ((double) (totalSpace - usableSpace) / totalSpace) * 100;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new TaskManagerApp());
    }
}
