/*
 * Sets the user's display name, which the lock screen shows.
 */
package elnetix;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A small window that edits the username stored in the preferences AppConfig.getPrefs returns. It
 * starts from the saved name, or from the account name the OS runs under when none is saved. Save
 * stores the trimmed text and closes the window; blank text is ignored and the window stays open.
 */
public class elnetixChangeUsernameC extends JFrame {

    public elnetixChangeUsernameC() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Change username");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new FlowLayout());
        jTextField1 = new JTextField(AppConfig.getPrefs().get("username", WinUsername.getUsername()), 16);
        jButton1 = new JButton("Save");
        jButton1.addActionListener(e -> {
            // Text of only spaces counts as blank, so Save does nothing until a name is typed.
            if (!jTextField1.getText().trim().isEmpty()) {
                AppConfig.getPrefs().put("username", jTextField1.getText().trim());
                dispose();
            }
        });
        add(new JLabel("User name:"));
        add(jTextField1);
        add(jButton1);
        pack();
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixChangeUsernameC().setVisible(true));
    }

    // Variables declaration
    private JButton jButton1;
    private JTextField jTextField1;
    // End of variables declaration
}
