package elnetix;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Scanner;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FileManipulationApp {
    private JFrame frame = new JFrame("File Manipulation and Batch File Creator");
    private JTextField filePathField;
    private JButton deleteButton;
    private JButton removeTextButton;
    private JTextArea textToRemoveArea;
    private JTextField batFileNameField;
    private JPasswordField passwordField;
    private JButton createBatButton;
    private static final String CONFIG_FILE = "config.txt";
    private static String password;

    public FileManipulationApp() {
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 300);
        frame.setLayout(new BorderLayout());

        com.formdev.flatlaf.FlatLightLaf.setup();
        // Create panels for different tabs
        JPanel fileDeletionPanel = createFileDeletionPanel();
        JPanel textRemovalPanel = createTextRemovalPanel();
        JPanel batchFileCreationPanel = createBatchFileCreationPanel();

        // Create a JTabbedPane and add the panels as tabs
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Delete File", fileDeletionPanel);
        tabbedPane.addTab("Remove Text", textRemovalPanel);
        tabbedPane.addTab("Create Batch File", batchFileCreationPanel);

        // Add the tabbedPane to the frame's layout
        frame.add(tabbedPane, BorderLayout.CENTER);

        loadConfig();

        if (password == null) {
            setPassword();
        }

        frame.setVisible(true);

        // Add an ActionListener for the removeTextButton, in place of the panel's own, so that one
        // click removes the text once
        for (ActionListener l : removeTextButton.getActionListeners()) {
            removeTextButton.removeActionListener(l);
        }
        removeTextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                char[] enteredPassword = promptForPassword();
                if (password != null && new String(enteredPassword).equals(password)) {
                    String filePath = filePathField.getText();
                    String textToRemove = textToRemoveArea.getText();

                    try {
                        File fileToModify = new File(filePath);
                        FileReader fileReader = new FileReader(fileToModify);
                        BufferedReader bufferedReader = new BufferedReader(fileReader);
                        File tempFile = new File("temp.txt");
                        FileWriter fileWriter = new FileWriter(tempFile);
                        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            line = line.replace(textToRemove, "");
                            bufferedWriter.write(line + "\n");
                        }

                        bufferedReader.close();
                        bufferedWriter.close();

                        if (fileToModify.delete()) {
                            if (tempFile.renameTo(fileToModify)) {
                                JOptionPane.showMessageDialog(frame, "Text removed successfully.");
                            } else {
                                JOptionPane.showMessageDialog(frame, "Failed to update the original file.");
                            }
                        } else {
                            JOptionPane.showMessageDialog(frame, "Failed to delete the original file.");
                        }
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(frame, "Error while removing text from the file.");
                    }
                } else {
                    JOptionPane.showMessageDialog(frame, "Incorrect password. Text removal canceled.");
                }
            }
        });
    }
    private void loadConfig() {
        try {
            Scanner scanner = new Scanner(new File(CONFIG_FILE));
            if (scanner.hasNextLine()) {
                password = scanner.nextLine();
            }
            scanner.close();
        } catch (FileNotFoundException e) {
            password = null;
        }
    }

    private void saveConfig() {
        try {
            FileWriter writer = new FileWriter(CONFIG_FILE);
            writer.write(password);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setPassword() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel label = new JLabel("Set the one-time password for file manipulation:");
        passwordField = new JPasswordField(10);
        JButton setButton = new JButton("Set Password");

        setButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                char[] passwordChars = passwordField.getPassword();
                password = new String(passwordChars);
                saveConfig();
                frame.dispose();
                new FileManipulationApp();
            }
        });

        panel.add(label);
        panel.add(passwordField);
        panel.add(setButton);

        frame.getContentPane().removeAll();
        frame.add(panel, BorderLayout.CENTER);
        frame.revalidate();
        frame.repaint();
    }

    private JPanel createFileDeletionPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel label = new JLabel("Enter the file path to delete:");
        JTextField deletePathField = new JTextField(20);
        deleteButton = new JButton("Delete File");

        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                char[] enteredPassword = promptForPassword();
                if (password != null && new String(enteredPassword).equals(password)) {
                    String filePath = deletePathField.getText();
                    File fileToDelete = new File(filePath);

                    if (filePath.equalsIgnoreCase("C:/")) {
                        JOptionPane.showMessageDialog(frame, "Cannot delete the C:/ directory.");
                    } else {
                        if (fileToDelete.exists()) {
                            if (fileToDelete.delete()) {
                                JOptionPane.showMessageDialog(frame, "File deleted successfully.");
                            } else {
                                JOptionPane.showMessageDialog(frame, "Failed to delete the file.");
                            }
                        } else {
                            JOptionPane.showMessageDialog(frame, "File not found. Might not be a text file.");
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(frame, "Incorrect password. File deletion canceled.");
                }
            }
        });

        panel.add(label);
        panel.add(deletePathField);
        panel.add(deleteButton);

        return panel;
    }

    private JPanel createTextRemovalPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel label = new JLabel("Enter the file path to remove text from:");
        filePathField = new JTextField(20);
        removeTextButton = new JButton("Remove Text");

        removeTextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                char[] enteredPassword = promptForPassword();
                if (password != null && new String(enteredPassword).equals(password)) {
                    String filePath = filePathField.getText();
                    File fileToModify = new File(filePath);

                    if (fileToModify.exists()) {
                        try {
                            String textToRemove = textToRemoveArea.getText();
                            String fileContents = new String(Files.readAllBytes(fileToModify.toPath()));
                            fileContents = fileContents.replace(textToRemove, "");
                            Files.write(fileToModify.toPath(), fileContents.getBytes());
                            JOptionPane.showMessageDialog(frame, "Text removed successfully.");
                        } catch (IOException ex) {
                            JOptionPane.showMessageDialog(frame, "Failed to remove text from the file.");
                        }
                    } else {
                        JOptionPane.showMessageDialog(frame, "File not found.");
                    }
                } else {
                    JOptionPane.showMessageDialog(frame, "Incorrect password. Text removal canceled.");
                }
            }
        });

        panel.add(label);
        panel.add(filePathField);
        panel.add(removeTextButton);
        JPanel textRemovalOptionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel textToRemoveLabel = new JLabel("Enter text to remove:");
        textToRemoveArea = new JTextArea(5, 20);
        textToRemoveArea.setLineWrap(true);
        textToRemoveArea.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(textToRemoveArea);
        textRemovalOptionsPanel.add(textToRemoveLabel);
        textRemovalOptionsPanel.add(scrollPane);

        JPanel textRemovalMainPanel = new JPanel();
        textRemovalMainPanel.setLayout(new BoxLayout(textRemovalMainPanel, BoxLayout.Y_AXIS));
        textRemovalMainPanel.add(panel);
        textRemovalMainPanel.add(textRemovalOptionsPanel);

        return textRemovalMainPanel;
    }

    private char[] promptForPassword() {
        JPanel panel = new JPanel();
        JLabel label = new JLabel("Enter your password:");
        JPasswordField passwordField = new JPasswordField(10);

        panel.add(label);
        panel.add(passwordField);

        int result = JOptionPane.showConfirmDialog(null, panel, "Password Required",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

        if (result == JOptionPane.OK_OPTION) {
            return passwordField.getPassword();
        } else {
            return new char[0]; // Return an empty password if the user canceled
        }
    }

    private JPanel createBatchFileCreationPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel bottomPanel = new JPanel(new BorderLayout());

        JLabel label = new JLabel("Enter bat file name:");
        batFileNameField = new JTextField(15);
        createBatButton = new JButton("Create Batch File");

        JTextArea batContentsArea = new JTextArea(5, 20);
        batContentsArea.setLineWrap(true);
        batContentsArea.setWrapStyleWord(true);

        createBatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String fileName = batFileNameField.getText() + ".bat";
                String contents = batContentsArea.getText();

                try {
                    FileWriter writer = new FileWriter(fileName);
                    writer.write(contents);
                    writer.close();
                    JOptionPane.showMessageDialog(frame, "Batch file created: " + fileName);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(frame, "Error creating batch file: " + ex.getMessage());
                }
            }
        });

        topPanel.add(label);
        topPanel.add(batFileNameField);
        topPanel.add(createBatButton);

        JScrollPane scrollPane = new JScrollPane(batContentsArea);
        bottomPanel.add(scrollPane, BorderLayout.CENTER);

        panel.add(topPanel, BorderLayout.NORTH);
        panel.add(bottomPanel, BorderLayout.CENTER);

        return panel;
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new FileManipulationApp();
            }
        });
    }
}
