/*
 * Lists the files of one folder; choosing one reads it into selectedText and runs the callback.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * A frame listing the names in one folder. A double click or the Open button calls choose, which
 * reads the selected file as a string into the static selectedText, runs the callback set through
 * onSelect and closes the window. The callback runs only after a successful read, so it can read
 * selectedText.
 */
public class LFileChooser extends JFrame {

    /**
     * Shared by every chooser: a later choice overwrites it, and a failed read leaves the previous
     * text.
     */
    public static String selectedText;
    private final File folder;
    /**
     * Does nothing until onSelect replaces it.
     */
    private Runnable onSelect = () -> { };

    public LFileChooser(String dir) {
        folder = new File(dir);
        setTitle("Open - " + dir);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // list() gives null when the folder is missing or cannot be read, and the list is then
        // empty.
        String[] names = folder.list();
        jList1 = new JList<>(names != null ? names : new String[0]);
        jList1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    choose();
                }
            }
        });
        jButton1 = new JButton("Open");
        jButton1.addActionListener(e -> choose());
        add(new JScrollPane(jList1), BorderLayout.CENTER);
        add(jButton1, BorderLayout.SOUTH);
        setSize(320, 300);
        setLocationRelativeTo(null);
    }

    public void onSelect(Runnable callback) {
        onSelect = callback;
    }

    private void choose() {
        if (jList1.getSelectedValue() == null) {
            return;
        }
        try {
            selectedText = Files.readString(new File(folder, jList1.getSelectedValue()).toPath());
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Cannot read the file: " + e.getMessage());
            return;
        }
        onSelect.run();
        dispose();
    }

    // Variables declaration
    private JButton jButton1;
    private JList<String> jList1;
    // End of variables declaration
}
