/*
 * Swing tests for the file tools and small UI helpers. They cover a password-guarded file
 * manipulation app with delete, text removal and batch file tabs, a text prompt dialog, a frame
 * shaper that also lets the frame be dragged, a slide-and-fade animator and a notification
 * creator. Blocking dialogs are opened through invokeLater or clickLater so the test thread can
 * answer them. All windows are closed after each test.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FileToolsTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    @Test
    void fileManipulationKeepsDeletionBehindItsPassword() throws Exception {
        // Removing config.txt before start lets the first window set the password, which must then
        // be the file's whole content.
        new File("config.txt").delete();
        File victim = new File("C:/Sample/victim.txt");
        Files.writeString(victim.toPath(), "x");
        FileManipulationApp.main(null);
        Window first = Gui.window("File Manipulation and Batch File Creator");
        Gui.run(() -> Gui.find(first, JPasswordField.class, f -> true).setText("pw"));
        Gui.click(first, "Set Password");
        assertEquals("pw", Files.readString(new File("config.txt").toPath()));
        Window app = Gui.window("File Manipulation and Batch File Creator");
        Gui.run(() -> Gui.find(app, JTextField.class, f -> f.isShowing()).setText(victim.getPath()));
        Gui.clickLater(app, "Delete File");
        // A wrong answer to the password prompt must cancel the deletion and leave the file in
        // place.
        Gui.answer("wrong");
        assertEquals("Incorrect password. File deletion canceled.", Gui.dialogMessage());
        assertTrue(victim.exists());
        Gui.clickLater(app, "Delete File");
        Gui.answer("pw");
        assertEquals("File deleted successfully.", Gui.dialogMessage());
        assertFalse(victim.exists());

        File notes = new File("C:/Sample/notes.txt");
        Files.writeString(notes.toPath(), "a.b axb\n");
        Gui.run(() -> {
            // Tab 1 removes text; fields are found by isShowing because each tab has its own field
            // and area.
            Gui.find(app, JTabbedPane.class, t -> true).setSelectedIndex(1);
            Gui.find(app, JTextField.class, f -> f.isShowing()).setText(notes.getPath());
            Gui.find(app, JTextArea.class, a -> a.isShowing()).setText("a.b");
        });
        Gui.clickLater(app, "Remove Text");
        Gui.answer("pw");
        assertEquals("Text removed successfully.", Gui.dialogMessage());
        // Removing "a.b" from "a.b axb\n" must leave " axb\n": the dot is matched literally, so
        // axb stays.
        assertEquals(" axb\n", Files.readString(notes.toPath()));
        // After a short wait, no further password prompt may be left open.
        Gui.sleep(300);
        assertFalse(Gui.showing("Password Required"));

        Gui.run(() -> Gui.find(app, JTabbedPane.class, t -> true).setSelectedIndex(2));
        Gui.run(() -> Gui.find(app, JTextField.class, f -> f.isShowing()).setText("C:/Sample/go"));
        Gui.run(() -> Gui.find(app, JTextArea.class, a -> a.isShowing()).setText("echo hi"));
        Gui.clickLater(app, "Create Batch File");
        // ".bat" is appended to the given path, and the area's text becomes the file's whole
        // content.
        assertEquals("Batch file created: C:/Sample/go.bat", Gui.dialogMessage());
        assertEquals("echo hi", Files.readString(new File("C:/Sample/go.bat").toPath()));
    }

    @Test
    void customDialogReturnsTheConfirmedTextAndNullOnCancel() {
        String[] results = new String[2];
        // showDialog does not return until the dialog closes, so it runs through invokeLater and
        // stores its result in the array.
        SwingUtilities.invokeLater(() -> results[0] = new CustomDialog(null, "Rename PC", "Rename", "PC").showDialog());
        Window d = Gui.window("Rename PC");
        Gui.run(() -> Gui.find(d, JTextField.class, f -> true).setText("Box"));
        Gui.click(d, "Confirm");
        SwingUtilities.invokeLater(() -> results[1] = new CustomDialog(null, "Rename PC", "Rename", "PC").showDialog());
        Gui.click(Gui.window("Rename PC"), "Cancel");
        // Confirm must return the typed text and Cancel must return null; the first result is
        // awaited because it is set on the event thread.
        Gui.waitFor(() -> "Box".equals(results[0]));
        assertEquals(null, results[1]);
    }

    @Test
    void componentModifierRoundsAndDragsAFrame() {
        JFrame frame = Gui.onEdt(() -> {
            JFrame f = new JFrame("Modified");
            f.setUndecorated(true);
            f.setBounds(100, 100, 200, 150);
            ComponentModifier.modifyComponent(f);
            f.setVisible(true);
            return f;
        });
        // The frame must get a custom shape.
        assertTrue(Gui.onEdt(() -> frame.getShape() != null));
        Gui.settle(frame);
        java.awt.Point[] moved = Gui.onEdt(() -> {
            java.awt.Point before = frame.getLocation();
            Gui.drag(frame, 10, 10, 30, 25);
            return new java.awt.Point[] {before, frame.getLocation()};
        });
        // A drag from (10,10) to (30,25) inside the frame must move the frame by the same offset,
        // 20 right and 15 down.
        assertEquals(new java.awt.Point(moved[0].x + 20, moved[0].y + 15), moved[1]);
    }

    @Test
    void dialogAnimatorFadesAFrameInAndDisposesIt() {
        // Records, for each setLocation call, whether it ran on the event thread; equality with
        // {true} below shows at least one call was made and every call was on that thread.
        java.util.Set<Boolean> onEdt = java.util.concurrent.ConcurrentHashMap.newKeySet();
        JFrame frame = Gui.onEdt(() -> {
            JFrame f = new JFrame("Animated") {
                @Override
                public void setLocation(int x, int y) {
                    onEdt.add(SwingUtilities.isEventDispatchThread());
                    super.setLocation(x, y);
                }
            };
            f.setUndecorated(true);
            f.setSize(200, 100);
            return f;
        });
        Gui.run(() -> DialogAnimator.startAnimationAndOpen(frame, 0, 0, 100, 50, 200, 4, DialogAnimator.OPEN_RIGHT));
        // The opening animation must end with the frame showing, fully opaque and at x = 100; the
        // closing one must leave the frame no longer displayable.
        Gui.waitFor(() -> frame.isShowing() && frame.getOpacity() == 1.0f && frame.getX() == 100);
        Gui.run(() -> DialogAnimator.startAnimationAndDispose(frame, 100, 50, 300, 50, 200, 4, DialogAnimator.CLOSE_RIGHT));
        Gui.waitFor(() -> !frame.isDisplayable());
        assertEquals(java.util.Set.of(true), onEdt);
    }

    @Test
    void notificationCreatorShowsTheTypedMessage() {
        CustomNotificationCreator.main(null);
        Window w = Gui.window("Custom Notification Creator");
        Gui.run(() -> Gui.find(w, JTextArea.class, a -> true).setText("Build done"));
        Gui.click(w, "Show Notification");
        Window note = Gui.window("Custom Notification");
        // The typed text must appear in a label of the notification, and Close must hide it.
        assertTrue(Gui.all(note, javax.swing.JLabel.class).stream().anyMatch(l -> l.getText().contains("Build done")));
        Gui.click(note, "Close");
        assertFalse(Gui.onEdt(note::isShowing));
    }
}
