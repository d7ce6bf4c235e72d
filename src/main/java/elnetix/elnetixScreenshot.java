/*
 * Takes a picture of the whole screen and saves it as a PNG on the OS disk.
 */
package elnetix;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class elnetixScreenshot extends JFrame {

    /**
     * The constructor only shows the message that main has already worked out. It takes no picture
     * itself.
     */
    public elnetixScreenshot(String message) {
        setTitle("Screenshot");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jLabel1 = new JLabel(message);
        add(jLabel1);
        pack();
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        String message;
        try {
            // The current millisecond count makes each file name new, so earlier screenshots are
            // never overwritten. The Disk folder is not created here.
            File file = new File("C:/Users/" + WinUsername.getUsername() + "/Downloads/Elnetix OS 4.0/Disk",
                    "Screenshot-" + System.currentTimeMillis() + ".png");
            // The capture covers the rectangle at the origin with the default toolkit's screen
            // size. It is taken on the calling thread before this window exists, so the message
            // window is not in the picture.
            ImageIO.write(new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), "png", file);
            message = "Saved to " + file.getPath();
        } catch (AWTException | IOException e) {
            message = "The screenshot failed: " + e.getMessage();
        }
        // message is assigned in two branches, so it is copied into a variable that is never
        // reassigned before the lambda uses it.
        String shown = message;
        SwingUtilities.invokeLater(() -> new elnetixScreenshot(shown).setVisible(true));
    }

    // Variables declaration
    private JLabel jLabel1;
    // End of variables declaration
}
