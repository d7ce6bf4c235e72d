/*
 * "More Elnetix": the OS version and the user's points balance.
 */
package elnetix;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class moreElnetixA extends JFrame {

    public moreElnetixA() {
        setTitle("More Elnetix");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new GridLayout(2, 1));
        // The version text is fixed here and is not read from any setting.
        jLabel1 = new JLabel("Elnetix OS 4.0", SwingConstants.CENTER);
        // The points are read once when the window is built, so later changes to NewJFrame.points
        // appear only in a newly opened window.
        jLabel2 = new JLabel("Points: " + NewJFrame.points, SwingConstants.CENTER);
        add(jLabel1);
        add(jLabel2);
        setSize(300, 140);
        // Passing null centres the window on the screen.
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new moreElnetixA().setVisible(true));
    }

    // Variables declaration
    private JLabel jLabel1;
    private JLabel jLabel2;
    // End of variables declaration
}
