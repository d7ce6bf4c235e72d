/*
 * Lists every entry of a fixed source directory as a button and starts it in a new process when
 * clicked. restoreApp launches .java entries with "java" and the source file's name, from that
 * file's directory, and .jar entries with "java -jar"; other entries report failure. Success only means a process was started, not that the program ran correctly.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class AppRestorer {

    public static void main(String[] args) {
        // The window is built on the event dispatch thread.
        SwingUtilities.invokeLater(() -> createAndShowGUI());
    }

    private static void createAndShowGUI() {
        JFrame frame = new JFrame("App Restorer");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 400);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        JScrollPane scrollPane = new JScrollPane(panel);
        // The scroll bar is always shown, so a long list of entries can scroll.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        frame.getContentPane().add(scrollPane, BorderLayout.CENTER);

        // Path to the directory containing .java or .jar files
        File appsDir = new File("C:\\Users\\User\\Documents\\NetBeansProjects\\Java\\src\\lucore");

        // A missing directory or a plain file gives an empty window with no buttons.
        if (appsDir.isDirectory()) {
            // Null on an I/O error, and the order of entries is not defined.
            File[] files = appsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Subdirectories and files of any type also get buttons; they fail when
                    // clicked.
                    JButton button = new JButton(file.getName());

                    // Runs on the event dispatch thread, so the process start happens there too.
                    button.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Handle app restoration when button is clicked
                            if (restoreApp(file.getAbsolutePath())) {
                                JOptionPane.showMessageDialog(frame, "Restored " + file.getName());
                            } else {
                                JOptionPane.showMessageDialog(frame, "Failed to restore " + file.getName());
                            }
                        }
                    });

                    panel.add(button);
                }
            }
        }

        frame.setVisible(true);
    }

    /**
     * Returns true only when a process was started; a missing file, an unknown extension or a
     * start failure give false.
     */
    private static boolean restoreApp(String appPath) {
        try {
            File file = new File(appPath);
            if (!file.exists()) {
                return false;
            }

            // Handle .java files
            if (appPath.endsWith(".java")) {
                // The child JVM runs the source file itself ("java Main.java"), compiling it in
                // memory, so it needs no compiled class and no package folders.
                ProcessBuilder processBuilder = new ProcessBuilder("java", file.getName());
                processBuilder.directory(file.getParentFile()); // Set the working directory
                // The child writes to this program's console, so its output never fills a pipe.
                processBuilder.inheritIO();
                // The child runs on its own and its exit code is not checked.
                processBuilder.start();
                return true; // Return true if the process started successfully
            }

            // Handle .jar files
            if (appPath.endsWith(".jar")) {
                // Runs the archive with the path as given; its working directory is inherited.
                new ProcessBuilder("java", "-jar", appPath).inheritIO().start();
                return true;
            }

            // Any other extension is not launched.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to start the process is printed and reported as failure.
            return false;
        }
    }
}
