/*
 * Renames the Notepad file as the Files window shows it. The window's title is the current name.
 */
package elnetix;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class elnetixRenameFile extends JFrame {

    public elnetixRenameFile() {
        setTitle(AppConfig.getPrefs().get("notepadFileName", "Notepad.txt"));
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new FlowLayout());
        jTextField1 = new JTextField(getTitle(), 16);
        jButton1 = new JButton("Rename");
        jButton1.addActionListener(e -> {
            if (!jTextField1.getText().trim().isEmpty()) {
                AppConfig.getPrefs().put("notepadFileName", jTextField1.getText().trim());
                dispose();
            }
        });
        add(jTextField1);
        add(jButton1);
        pack();
        setLocationRelativeTo(null);
    }

    // Variables declaration
    private JButton jButton1;
    private JTextField jTextField1;
    // End of variables declaration
}
