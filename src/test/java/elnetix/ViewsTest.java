/*
 * Checks four more programs by what they show or leave behind. A perspective view's drawn image
 * must change on key presses, and a logger window must show what is printed. A screensaver's ball
 * must stop once Escape closes it, and a circular image must be written to a fixed file.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ViewsTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    /**
     * Samples every third pixel in x and in y, about one pixel in nine, so a change off that grid
     * goes unnoticed. b must be at least as large as a, because its bounds are not checked.
     */
    static boolean same(BufferedImage a, BufferedImage b) {
        for (int x = 0; x < a.getWidth(); x += 3) {
            for (int y = 0; y < a.getHeight(); y += 3) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    void perspectiveViewMovesAndTurnsInTheWalledWorld() {
        PerspectiveViewExample.main(null);
        Window w = Gui.window("Perspective View Example");
        PerspectiveViewExample view = Gui.find(w, PerspectiveViewExample.class, v -> true);
        Gui.waitFor(() -> view.getWidth() > 0);
        BufferedImage start = GamesTest.render(view);
        Gui.press(view, KeyEvent.VK_W);
        BufferedImage moved = GamesTest.render(view);
        // W must change the sampled image, and D must then change it again.
        assertFalse(same(start, moved));
        Gui.press(view, KeyEvent.VK_D);
        assertFalse(same(moved, GamesTest.render(view)));
    }

    @Test
    void loggerWindowShowsWhatIsPrinted() {
        // System.out is restored in finally because the logger takes it over; otherwise later
        // tests would keep printing into the logger.
        java.io.PrintStream out = System.out;
        try {
            SwingLoggerExample.main(null);
            Window w = Gui.window("Swing Logger Example");
            // The ÿ checks that a character outside ASCII reaches the log unchanged.
            System.out.println("hello log ÿ");
            JTextArea log = Gui.find(w, JTextArea.class, a -> true);
            Gui.waitFor(() -> log.getText().contains("Logger: Elnetix developer mode") && log.getText().contains("hello log ÿ"));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    void screensaverClosesOnEscapeAndStops() throws Exception {
        RandomBouncingScreensaver.main(null);
        JFrame saver = Gui.window(RandomBouncingScreensaver.class);
        javax.swing.JPanel ball = Gui.find(saver, javax.swing.JPanel.class, p -> p.getClass().getSimpleName().equals("BallAnimationPanel"));
        Gui.press(saver, KeyEvent.VK_ESCAPE);
        Gui.waitFor(() -> !saver.isDisplayable());
        // Two reads of ballX and angle taken 300 ms apart must match, which shows the animation
        // has stopped rather than only gone out of sight.
        Gui.sleep(200);
        String state = GamesTest.field(ball, "ballX") + " " + GamesTest.field(ball, "angle");
        Gui.sleep(300);
        assertEquals(state, GamesTest.field(ball, "ballX") + " " + GamesTest.field(ball, "angle"));
    }

    @Test
    void circularImageIsWritten() throws Exception {
        File out = new File("C:\\Users\\User\\Downloads\\startmenulucore2.png");
        // The old file is deleted first, so the file can only exist again through this run's
        // write.
        out.delete();
        AntiAliasedCircularImageExample.main(null);
        Gui.waitFor(out::exists);
        BufferedImage image = ImageIO.read(out);
        // >>> 24 gives the alpha byte, 0 to 255. The corner must be fully transparent and the
        // centre not, as for a circle cut from a square.
        assertEquals(0, image.getRGB(0, 0) >>> 24);
        assertTrue((image.getRGB(image.getWidth() / 2, image.getHeight() / 2) >>> 24) > 0);
    }
}
