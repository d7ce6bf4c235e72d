package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

    static void choose(String title, File file) {
        Window dialog = Gui.window(title);
        JFileChooser chooser = Gui.find(dialog, JFileChooser.class, c -> true);
        Gui.run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static int savedWidth(Window editor, String name) throws Exception {
        File out = new File("C:/Sample/" + name).getAbsoluteFile();
        out.delete();
        CoreLightTest.menu(editor, "Save");
        choose("Save", out);
        Gui.waitFor(out::exists);
        return ImageIO.read(out).getWidth();
    }

    @Test
    void imageIsOpenedResizedWithTheBoxCroppedAndSaved() throws Exception {
        File photo = new File("C:/Sample/photo.png").getAbsoluteFile();
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        renrira.SmoothImageEditorWithBox.main(null);
        Window editor = Gui.window("Smooth Image Editor");
        CoreLightTest.menu(editor, "Open");
        choose("Open", photo);
        JLabel label = Gui.find(editor, JLabel.class, l -> l.getClass().getSimpleName().equals("ImageLabel"));
        Gui.waitFor(() -> label.getIcon() != null);
        Gui.drag(label, 5, 5, 5, 5);

        Gui.click(editor, "Resize");
        Gui.drag(label, 0, 0, 120, 90);
        assertEquals(120, savedWidth(editor, "resized.png"));

        Gui.click(editor, "Crop");
        Gui.drag(label, 10, 10, 60, 40);
        assertEquals(50, savedWidth(editor, "cropped.png"));
    }
}
