/*
 * Sets the Elnetix OS password. Only the SHA-256 of the password is kept, in the settings file.
 */
package elnetix;

import java.awt.FlowLayout;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

public class elnetixChangePWA extends JFrame {

    /** The SHA-256 of the password as hex, or null when none is set. */
    public static String password;

    public elnetixChangePWA() {
        initComponents();
    }

    /** Stores the SHA-256 hex of the given text as the password. */
    public static void hashPassword(String text) {
        password = sha256(text);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void initComponents() {
        setTitle("Change password");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new FlowLayout());
        jPasswordField1 = new JPasswordField(16);
        jButton1 = new JButton("Change");
        jButton1.addActionListener(e -> jButton1ActionPerformed());
        add(new JLabel("New password:"));
        add(jPasswordField1);
        add(jButton1);
        pack();
        setLocationRelativeTo(null);
    }

    private void jButton1ActionPerformed() {
        String typed = new String(jPasswordField1.getPassword());
        if (typed.isEmpty()) {
            JOptionPane.showMessageDialog(this, "The password cannot be empty.", "Change password", JOptionPane.ERROR_MESSAGE);
            return;
        }
        hashPassword(typed);
        elnetixAccounts.hasAccount = true;
        NewJFrame.saveConfig();
        dispose();
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixChangePWA().setVisible(true));
    }

    // Variables declaration
    private JButton jButton1;
    private JPasswordField jPasswordField1;
    // End of variables declaration
}
