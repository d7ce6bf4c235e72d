/*
 * The lock screen, where Elnetix OS starts. When a password is required and one is set, the typed
 * text must hash to the saved password before the desktop opens; otherwise the desktop opens at
 * once.
 */
package elnetix;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class elnetixLoginPassword extends JFrame {

    public elnetixLoginPassword() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Elnetix OS - Locked");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLayout(new GridLayout(3, 1, 5, 5));
        jLabel1 = new JLabel(AppConfig.getPrefs().get("username", WinUsername.getUsername()), SwingConstants.CENTER);
        jPasswordField1 = new JPasswordField(20);
        jPasswordField1.addActionListener(e -> login());
        jButton1 = new JButton("Log in");
        jButton1.addActionListener(e -> login());
        add(jLabel1);
        add(jPasswordField1);
        add(jButton1);
        setSize(360, 180);
        setLocationRelativeTo(null);
    }

    private static boolean locked() {
        return elnetixSecuritySettings.pwreq && elnetixChangePWA.password != null && !elnetixChangePWA.password.isEmpty();
    }

    /** Opens the desktop when the typed password is right or none is required. */
    public void login() {
        String typed = new String(jPasswordField1.getPassword());
        if (locked()) {
            if (typed.isEmpty() || !elnetixChangePWA.sha256(typed).equals(elnetixChangePWA.password)) {
                JOptionPane.showMessageDialog(this, "Wrong password.", "Elnetix OS", JOptionPane.ERROR_MESSAGE);
                jPasswordField1.setText("");
                return;
            }
        }
        dispose();
        NewJFrame.main(null);
    }

    /** Closes the desktop and shows the lock screen. */
    public void logout() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof NewJFrame) {
                f.dispose();
            }
        }
        setVisible(true);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        NewJFrame.loadConfig();
        if (!locked()) {
            NewJFrame.main(null);
            return;
        }
        SwingUtilities.invokeLater(() -> new elnetixLoginPassword().setVisible(true));
    }

    // Variables declaration
    private JButton jButton1;
    private JLabel jLabel1;
    private JPasswordField jPasswordField1;
    // End of variables declaration
}
