/*
 * The security settings: whether the lock screen asks for the password, easy escape limits, and
 * whether apps ask for a password. Saved in the settings file.
 */
package elnetix;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class elnetixSecuritySettings extends JFrame {

    public static boolean pwreq;
    public static boolean eetl;
    public static boolean apppwreq;

    public elnetixSecuritySettings() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Security");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new GridLayout(4, 1));
        jCheckBox1 = new JCheckBox("Require a password at start", pwreq);
        jCheckBox2 = new JCheckBox("Easy escape limits", eetl);
        jCheckBox3 = new JCheckBox("Require a password for apps", apppwreq);
        jButton1 = new JButton("Save");
        jButton1.addActionListener(e -> {
            pwreq = jCheckBox1.isSelected();
            eetl = jCheckBox2.isSelected();
            apppwreq = jCheckBox3.isSelected();
            NewJFrame.saveConfig();
            dispose();
        });
        add(jCheckBox1);
        add(jCheckBox2);
        add(jCheckBox3);
        add(jButton1);
        pack();
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixSecuritySettings().setVisible(true));
    }

    // Variables declaration
    private JButton jButton1;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    // End of variables declaration
}
