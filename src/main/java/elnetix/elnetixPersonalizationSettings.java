/*
 * Chooses the desktop background image and saves its path in the settings file.
 */
package elnetix;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class elnetixPersonalizationSettings extends JFrame {

    /** The background image; a path that names no file means no image. */
    public static File filedir = new File("");

    public elnetixPersonalizationSettings() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Personalization");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jFileChooser1 = new JFileChooser();
        jFileChooser1.setFileFilter(new FileNameExtensionFilter("Images", "png", "jpg", "jpeg", "gif", "bmp"));
        jFileChooser1.addActionListener(e -> {
            if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
                filedir = jFileChooser1.getSelectedFile();
                if (NewJFrame.jPanel1 != null) {
                    NewJFrame.jPanel1.repaint();
                }
                NewJFrame.saveConfig();
            }
            dispose();
        });
        add(jFileChooser1);
        pack();
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixPersonalizationSettings().setVisible(true));
    }

    // Variables declaration
    private JFileChooser jFileChooser1;
    // End of variables declaration
}
