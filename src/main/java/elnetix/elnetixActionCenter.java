/*
 * The action center: the system volume, hiding and restoring all windows, and the task manager.
 * Its constructor does not show it; the loading dialog does.
 */
package elnetix;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;

public class elnetixActionCenter extends JFrame {

    public elnetixActionCenter() {
        setTitle("Action center");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new GridLayout(5, 1, 5, 5));
        jSlider1 = new JSlider(0, 100, 50);
        jSlider1.addChangeListener(e -> {
            if (!jSlider1.getValueIsAdjusting()) {
                SystemVolume.setVolume(jSlider1.getValue());
            }
        });
        jButton1 = new JButton("Hide windows");
        jButton1.addActionListener(e -> HideAllWindows.main(null));
        jButton2 = new JButton("Restore windows");
        jButton2.addActionListener(e -> RestoreAllWindows.main(null));
        jButton3 = new JButton("Task manager");
        jButton3.addActionListener(e -> TaskManagerApp.main(null));
        add(new JLabel("Volume"));
        add(jSlider1);
        add(jButton1);
        add(jButton2);
        add(jButton3);
        setSize(260, 260);
        setLocation(1000, 300);
    }

    // Variables declaration
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JSlider jSlider1;
    // End of variables declaration
}
