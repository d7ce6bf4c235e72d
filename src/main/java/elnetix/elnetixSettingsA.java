/*
 * The Settings window: opens personalization, security, password and user name settings.
 */
package elnetix;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class elnetixSettingsA extends JFrame {

    public elnetixSettingsA() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Settings");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Four rows, one per button, with a 5-pixel gap between them.
        setLayout(new GridLayout(4, 1, 5, 5));
        jButton1 = new JButton("Personalization");
        // Each button calls the other window's main. The Personalization and Security mains shown
        // here set the look and feel and open a new window on the event thread, so each click
        // opens another window.
        jButton1.addActionListener(e -> elnetixPersonalizationSettings.main(null));
        jButton2 = new JButton("Security");
        jButton2.addActionListener(e -> elnetixSecuritySettings.main(null));
        jButton3 = new JButton("Change password");
        jButton3.addActionListener(e -> elnetixChangePWA.main(null));
        jButton4 = new JButton("Change username");
        jButton4.addActionListener(e -> elnetixChangeUsernameC.main(null));
        add(jButton1);
        add(jButton2);
        add(jButton3);
        add(jButton4);
        setSize(300, 240);
        setLocationRelativeTo(null);
    }

    /**
     * The Settings window can also be started on its own, outside the desktop.
     */
    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixSettingsA().setVisible(true));
    }

    // Variables declaration
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    // End of variables declaration
}
