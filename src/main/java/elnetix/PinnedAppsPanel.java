/*
 * Opens a window of fixed-size buttons, each of which starts another class by calling its static
 * main through reflection. The started code runs inside this same JVM on the event thread, and
 * closing this window exits the JVM.
 */
package elnetix;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PinnedAppsPanel extends JFrame {

    public PinnedAppsPanel() {
        setTitle("Pinned Apps");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel pinnedAppsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        addPinnedAppButton(pinnedAppsPanel, "Notepad", test.class);
        addPinnedAppButton(pinnedAppsPanel, "App 2", App2.class);
        addPinnedAppButton(pinnedAppsPanel, "App 3", App3.class);

        add(pinnedAppsPanel);

        setSize(400, 200);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void addPinnedAppButton(JPanel panel, String appName, Class<?> appClass) {
        JButton appButton = new JButton(appName);
        appButton.setPreferredSize(new Dimension(120, 45)); // Adjust the size as needed

        appButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // use reflection to call the app class's static main method
                    appClass.getDeclaredMethod("main", String[].class).invoke(null, (Object) null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        panel.add(appButton);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new PinnedAppsPanel();
            }
        });
    }
}
