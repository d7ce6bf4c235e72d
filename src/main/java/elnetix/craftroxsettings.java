/*
 * The pause menu of the board game: Resume shows the game again, Quit ends it.
 */
package elnetix;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

public class craftroxsettings extends JFrame {

    public craftroxsettings() {
        setTitle("Paused");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new GridLayout(2, 1, 5, 5));
        jButton1 = new JButton("Resume");
        jButton1.addActionListener(e -> {
            dispose();
            SimpleBoard.frame.setVisible(true);
        });
        jButton2 = new JButton("Quit");
        jButton2.addActionListener(e -> {
            dispose();
            SimpleBoard.frame.dispose();
        });
        add(jButton1);
        add(jButton2);
        setSize(240, 140);
        setLocationRelativeTo(null);
    }

    // Variables declaration
    private JButton jButton1;
    private JButton jButton2;
    // End of variables declaration
}
