/*
 * Elnetix Notepad: a text area whose Save writes the notes to the file that the Files window opens.
 */
package elnetix;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class test extends JFrame {

    /**
     * One fixed absolute path is shared by every notepad window, including subclasses, so saving
     * in one overwrites the notes saved by another.
     */
    static final File SAVE_FILE = new File("C:/Elnetix Notepad/Elnetix-notepad_Saved1");

    public test() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Notepad");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jTextArea1 = new JTextArea(20, 50);
        jButton1 = new JButton("Save");
        jButton1.addActionListener(e -> save());
        add(new JScrollPane(jTextArea1), BorderLayout.CENTER);
        add(jButton1, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    void save() {
        try {
            // The folder is created if it is missing. If mkdirs fails, its false result is ignored
            // and writeString below reports the problem as an IOException.
            SAVE_FILE.getParentFile().mkdirs();
            // writeString creates or truncates the file and writes the whole text as UTF-8, so
            // each save replaces the file's contents completely.
            Files.writeString(SAVE_FILE.toPath(), jTextArea1.getText());
        } catch (IOException e) {
            // A failed save is only printed to the error stream, and the user sees no message.
            e.printStackTrace();
        }
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new test().setVisible(true));
    }

    // Variables declaration
    private JButton jButton1;
    /**
     * This field is package-private, not private, so subclasses and code in the package can read
     * the notes.
     */
    JTextArea jTextArea1;
    // End of variables declaration
}
