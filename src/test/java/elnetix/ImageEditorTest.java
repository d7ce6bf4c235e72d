/*
 * Tests the image editor end to end through Gui. Each test writes a sample image, starts
 * renrira.SmoothImageEditorWithBox, opens the file through CoreLightTest.menu and the file
 * chooser, works on the image label and checks either the saved file or the error dialog. choose,
 * opened and saved are the shared steps, and the file chooser dialog must already be showing under
 * the given title when choose runs. After each test every window is disposed.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ImageEditorTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    /**
     * Waits for the chooser dialog by title, then sets the file and approves it on the event
     * thread; approval closes the chooser and reports the file to whatever code opened it.
     */
    static void choose(String title, File file) {
        Window dialog = Gui.window(title);
        JFileChooser chooser = Gui.find(dialog, JFileChooser.class, c -> true);
        Gui.run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Opens the file in the editor and returns the label once it shows the image. */
    static JLabel opened(Window editor, File file) {
        CoreLightTest.menu(editor, "Open");
        choose("Open", file);
        // The image label is found by its class's simple name, taking the first such label in the
        // editor.
        JLabel label = Gui.find(editor, JLabel.class, l -> l.getClass().getSimpleName().equals("ImageLabel"));
        // Waits up to five seconds for the loaded image to become the label's icon.
        Gui.waitFor(() -> label.getIcon() != null);
        return label;
    }

    static BufferedImage saved(Window editor, String name) throws Exception {
        // Deleting any earlier output first makes the exists wait below succeed only for a file
        // written by this save.
        File out = new File("C:/Sample/" + name).getAbsoluteFile();
        out.delete();
        CoreLightTest.menu(editor, "Save");
        choose("Save", out);
        Gui.waitFor(out::exists);
        return ImageIO.read(out);
    }

    @Test
    void imageIsOpenedResizedWithTheBoxCroppedToWhatTheBoxCoversAndSaved() throws Exception {
        File photo = new File("C:/Sample/photo.png").getAbsoluteFile();
        // A new TYPE_INT_RGB image starts all black, so only the bottom-right quadrant from (200,
        // 150) becomes red.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(200, 150, 200, 150);
        g.dispose();
        ImageIO.write(image, "png", photo);
        renrira.SmoothImageEditorWithBox.main(null);
        Window editor = Gui.window("Smooth Image Editor");
        JLabel label = opened(editor, photo);
        Gui.drag(label, 5, 5, 5, 5);

        Gui.click(editor, "Resize");
        // With Resize chosen, a box from the origin to (120, 90) is dragged, and the saved image
        // must then be 120 pixels wide.
        Gui.drag(label, 0, 0, 120, 90);
        assertEquals(120, saved(editor, "resized.png").getWidth());

        Gui.click(editor, "Crop");
        // Gathers the icon's width, its height and the gap above it when it is centred vertically
        // in the label; the icon is taken to start at the label's left edge.
        int[] shown = Gui.onEdt(() -> new int[]{label.getIcon().getIconWidth(), label.getIcon().getIconHeight(),
            (label.getHeight() - label.getIcon().getIconHeight()) / 2});
        // Worked example: a 120 by 90 icon puts the press at image point (62, 47) and the release
        // 50 pixels past the bottom-right corner. The part of the image the box covers is then 58
        // by 43, the low ends of the accepted ranges, and both corners fall inside the resized red
        // quadrant, which starts at (60, 45).
        Gui.drag(label, shown[0] / 2 + 2, shown[2] + shown[1] / 2 + 2, shown[0] + 50, shown[2] + shown[1] + 50);
        BufferedImage crop = saved(editor, "cropped.png");
        assertTrue(crop.getWidth() >= 58 && crop.getWidth() <= 60 && crop.getHeight() >= 43 && crop.getHeight() <= 45,
                crop.getWidth() + "x" + crop.getHeight());
        for (int[] corner : new int[][]{{0, 0}, {crop.getWidth() - 1, crop.getHeight() - 1}}) {
            // Masking drops alpha, so only the RGB value is compared.
            assertEquals(0xFF0000, crop.getRGB(corner[0], corner[1]) & 0xFFFFFF);
        }
    }

    @Test
    void imageOfACustomTypeIsShownAndAnUnknownFormatIsReported() throws Exception {
        File grey = new File("C:/Sample/grey.png").getAbsoluteFile();
        // A grey-plus-alpha byte colour model yields an image with no predefined BufferedImage
        // type, which the editor must still show.
        java.awt.image.ColorModel cm = new java.awt.image.ComponentColorModel(java.awt.color.ColorSpace.getInstance(
                java.awt.color.ColorSpace.CS_GRAY), true, false, java.awt.Transparency.TRANSLUCENT, java.awt.image.DataBuffer.TYPE_BYTE);
        ImageIO.write(new BufferedImage(cm, cm.createCompatibleWritableRaster(40, 30), false, null), "png", grey);
        renrira.SmoothImageEditorWithBox.main(null);
        Window editor = Gui.window("Smooth Image Editor");
        opened(editor, grey);
        CoreLightTest.menu(editor, "Save");
        // Saving under the xyz extension must bring up the error message below rather than produce
        // a file.
        choose("Save", new File("C:/Sample/grey.xyz").getAbsoluteFile());
        assertEquals("The image could not be saved as xyz.", Gui.dialogMessage());
    }
}
