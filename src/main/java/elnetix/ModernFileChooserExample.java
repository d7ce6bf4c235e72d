/*
 * Builds a window where the user picks files from disk, keeps them in a combo box and launches the
 * selected one as a separate process. Each entry pairs an absolute path with a label that has no
 * extension. After every choice the list is saved to config.properties in the working directory,
 * and it is reloaded at startup or on Restore. Only loadProperties creates the shared properties
 * object that saveProperties writes into. createAndShowGUI calls it before the frame is visible,
 * so no button can run first.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ModernFileChooserExample {
    /**
     * Its action listener launches whatever becomes selected, so selecting an entry from code also
     * runs a file.
     */
    private JComboBox<ComboBoxItem> fileComboBox;
    private Properties properties;
    /** True while entries are added, so that the selection that adding makes runs nothing. */
    private boolean adding;

    public static void main(String[] args) {
        com.formdev.flatlaf.FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new ModernFileChooserExample().createAndShowGUI());
    }

    private void createAndShowGUI() {
        JFrame frame = new JFrame("RunX - Run Your Own Custom Apps Anytime");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(500, 300);

        JPanel headerPanel = new JPanel();
        JLabel headerLabel = new JLabel("RunX");
        JLabel subtitleLabel = new JLabel("Run Your Own Custom Apps Anytime!");

        headerLabel.setFont(new Font("Arial", Font.BOLD, 24));
        subtitleLabel.setFont(new Font("Arial", Font.PLAIN, 14));

        headerPanel.add(headerLabel);
        headerPanel.add(subtitleLabel);
        headerPanel.setBackground(new Color(76, 175, 80));
        headerLabel.setForeground(Color.WHITE);
        subtitleLabel.setForeground(Color.WHITE);

        fileComboBox = new JComboBox<>();

        JButton chooseFileButton = new JButton("Choose File");
        JButton restoreButton = new JButton("Restore");

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(headerPanel, BorderLayout.NORTH);

        JPanel buttonsPanel = new JPanel(new FlowLayout());
        buttonsPanel.add(chooseFileButton);
        buttonsPanel.add(restoreButton);

        panel.add(fileComboBox, BorderLayout.CENTER);
        panel.add(buttonsPanel, BorderLayout.SOUTH);

        frame.add(panel);

        chooseFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseFile();
            }
        });

        restoreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                restoreItems();
            }
        });

        fileComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!adding) {
                    runSelectedFile();
                }
            }
        });

        loadProperties();

        frame.setVisible(true);
    }

    private void chooseFile() {
        JFileChooser fileChooser = new JFileChooser();
        int result = fileChooser.showOpenDialog(null);

        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            String fileName = getFileNameWithoutExtension(selectedFile.getName());
            ComboBoxItem comboBoxItem = new ComboBoxItem(selectedFile.getAbsolutePath(), fileName);
            adding = true;
            fileComboBox.addItem(comboBoxItem);
            adding = false;
            // Setting the selection fires the combo box's action listener, so a freshly chosen
            // file is launched once; the list is saved afterwards.
            fileComboBox.setSelectedItem(comboBoxItem);
            saveProperties();
        }
    }

    private void restoreItems() {
        // Clearing first matters because loadProperties only appends; without it every saved entry
        // would appear twice.
        fileComboBox.removeAllItems();
        loadProperties();
    }

    private void runSelectedFile() {
        ComboBoxItem selectedItem = (ComboBoxItem) fileComboBox.getSelectedItem();
        if (selectedItem != null) {
            try {
                ProcessBuilder processBuilder;
                // Lower-casing makes the test case-insensitive, so "Tool.JAR" also starts with
                // "java -jar"; any other path is executed directly and must be something the OS
                // can run.
                if (selectedItem.getFullPath().toLowerCase().endsWith(".jar")) {
                    processBuilder = new ProcessBuilder("java", "-jar", selectedItem.getFullPath());
                } else {
                    processBuilder = new ProcessBuilder(selectedItem.getFullPath());
                }
                // start() returns without waiting and the child writes to this program's console; a
                // failure such as a non-executable path throws, and the catch shows it in a dialog.
                processBuilder.inheritIO().start();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null, "Error running file: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * JComboBox shows entries through toString, so only the label is visible, while the full path
     * is used for launching and saving.
     */
    private static class ComboBoxItem {
        private final String fullPath;
        private final String displayName;

        public ComboBoxItem(String fullPath, String displayName) {
            this.fullPath = fullPath;
            this.displayName = displayName;
        }

        public String getFullPath() {
            return fullPath;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    private void saveProperties() {
        try (OutputStream output = new FileOutputStream("config.properties")) {
            // save file paths
            properties.setProperty("itemCount", String.valueOf(fileComboBox.getItemCount()));
            for (int i = 0; i < fileComboBox.getItemCount(); i++) {
                ComboBoxItem item = fileComboBox.getItemAt(i);
                properties.setProperty("item" + i, item.getFullPath());
            }

            // store properties
            properties.store(output, null);
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    private void loadProperties() {
        properties = new Properties();
        // On the first run the file is missing, which throws FileNotFoundException, an
        // IOException, so the box is simply left empty.
        try (InputStream input = new FileInputStream("config.properties")) {
            // load properties
            properties.load(input);

            // load file paths into the combo box
            int itemCount = Integer.parseInt(properties.getProperty("itemCount", "0"));
            adding = true;
            for (int i = 0; i < itemCount; i++) {
                String fullPath = properties.getProperty("item" + i);
                String fileName = getFileNameWithoutExtension(new File(fullPath).getName());
                ComboBoxItem comboBoxItem = new ComboBoxItem(fullPath, fileName);
                fileComboBox.addItem(comboBoxItem);
            }
        } catch (IOException | NumberFormatException io) {
            io.printStackTrace();
        } finally {
            adding = false;
        }
    }

    private String getFileNameWithoutExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        // Cuts at the last dot: "app.tar.gz" gives "app.tar", and "README" comes back unchanged.
        return (dotIndex == -1) ? fileName : fileName.substring(0, dotIndex);
    }
}
