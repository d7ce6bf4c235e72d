/*
 * Swing tests for the file browsing programs and two file-writing utilities. DISK is the Disk
 * folder under the current Windows user's Downloads, where the project explorer tests create files
 * and folders before opening the explorer. The path and popup helpers find tree nodes by their
 * user objects and drive the explorer's right-click menu. The notes file name preference is
 * removed before and after the rename test so the button reads Notepad.txt.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FilesTest {

    static final File DISK = new File("C:/Users/" + WinUsername.getUsername() + "/Downloads/Elnetix OS 4.0/Disk");

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    @Test
    void filesWindowOpensNotesRenamesAndTogglesTheTree() throws Exception {
        // Removes the stored notes name so the button reads Notepad.txt, and gives the save file
        // known content to compare.
        AppConfig.getPrefs().remove("notepadFileName");
        Files.writeString(test.SAVE_FILE.toPath(), "line one\nline two");
        Window desk = DesktopTest.desktop();
        Gui.click(desk, "Files");
        elnetixFilesInfluxA files = Gui.window(elnetixFilesInfluxA.class);

        // Among the buttons reading Notepad.txt, the one with a MouseMotionAdapter is taken; drags
        // on it are used below to open the rename window.
        JButton notes = Gui.find(files, JButton.class, b -> "Notepad.txt".equals(b.getText())
                && java.util.Arrays.stream(b.getMouseMotionListeners()).anyMatch(l -> l instanceof java.awt.event.MouseMotionAdapter));
        Gui.run(notes::doClick);
        test pad = Gui.window(test.class);
        // The opened Notepad must show the saved text with a trailing newline added.
        assertEquals("line one\nline two\n", Gui.onEdt(pad.jTextArea1::getText));

        Gui.click(files, "NotepadX.txt");
        Gui.window("NotepadX.txt");

        // Two drag events in a row must still leave only one rename window showing.
        for (int i = 0; i < 2; i++) {
            Gui.run(() -> notes.dispatchEvent(new java.awt.event.MouseEvent(notes, java.awt.event.MouseEvent.MOUSE_DRAGGED,
                    0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 0, false)));
        }
        Window rename = Gui.window("Notepad.txt");
        assertEquals(1, Gui.onEdt(() -> java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof elnetixRenameFile && w.isShowing()).count()));
        Gui.run(() -> Gui.find(rename, JTextField.class, f -> true).setText("Diary.txt"));
        Gui.click(rename, "Rename");
        Gui.click(files, "Refresh");
        // After Refresh the same button must show the new name.
        assertEquals("Diary.txt", Gui.onEdt(notes::getText));
        // The preference is removed again so the renamed notes file does not carry into other
        // tests.
        AppConfig.getPrefs().remove("notepadFileName");

        Gui.click(files, "Files.fl");
        Gui.window("Files+");
        Gui.clickLater(files, "Create");
        // Create must refuse and point to Files+.
        assertEquals("Creating files is not available. Use Files+", Gui.dialogMessage());

        JToggleButton toggle = Gui.find(files, JToggleButton.class, t -> true);
        JTree tree = Gui.find(files, JTree.class, t -> true);
        Gui.run(toggle::doClick);
        // After each of two clicks, the tree's visibility must follow the toggle's selected state.
        assertEquals(toggle.isSelected(), Gui.onEdt(tree::isVisible));
        Gui.run(toggle::doClick);
        assertEquals(toggle.isSelected(), Gui.onEdt(tree::isVisible));

        // The close control is the button with an icon and empty text.
        JButton closeIcon = Gui.find(files, JButton.class, b -> b.getIcon() != null && b.getText().isEmpty());
        Gui.run(closeIcon::doClick);
        assertFalse(Gui.onEdt(files::isShowing));
    }

    @Test
    void projectExplorerBrowsesOpensEditsAndSavesTheDisk() throws Exception {
        File sub = new File(DISK, "Docs");
        sub.mkdirs();
        Files.writeString(new File(sub, "a.txt").toPath(), "alpha");
        Files.writeString(new File(DISK, "s.properties").toPath(), "k=v\n");
        // The first four bytes of the PNG signature, used to check that the image is left
        // untouched after a refused save.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        Files.write(new File(DISK, "p.png").toPath(), png);
        File gone = new File(DISK, "gone.txt");
        Files.writeString(gone.toPath(), "old");
        ProjectExplorer.main(null);
        Window pe = Gui.window("Project Explorer");
        // Refresh and Previous must leave the tree at the Disk root, where the nodes below are
        // looked up.
        Gui.click(pe, "Refresh");
        Gui.click(pe, "Previous");
        JTree tree = Gui.find(pe, JTree.class, t -> true);
        JTextArea text = Gui.find(pe, JTextArea.class, a -> true);
        // Selecting a file node must load its text into the area.
        Gui.run(() -> tree.setSelectionPath(path(tree, "s.properties")));
        assertEquals("k=v\n", Gui.onEdt(text::getText));
        Gui.run(() -> tree.setSelectionPath(path(tree, "Docs", "a.txt")));
        assertEquals("alpha", Gui.onEdt(text::getText));
        Gui.run(() -> text.setText("beta"));
        Gui.clickLater(pe, "Save");
        assertEquals("File saved successfully!", Gui.dialogMessage());
        assertEquals("beta", Files.readString(new File(sub, "a.txt").toPath()));
        // The file is deleted outside the explorer; saving its still-selected node must report
        // success without writing the file back.
        Files.delete(gone.toPath());
        Gui.run(() -> tree.setSelectionPath(path(tree, "gone.txt")));
        Gui.clickLater(pe, "Save");
        assertEquals("File saved successfully!", Gui.dialogMessage());
        assertFalse(gone.exists());
        Gui.run(() -> tree.setSelectionPath(path(tree, "p.png")));
        Gui.clickLater(pe, "Save");
        // Saving a PNG as text must be refused, and its bytes must stay as written.
        assertEquals("Images can't be saved as text.", Gui.dialogMessage());
        assertArrayEquals(png, Files.readAllBytes(new File(DISK, "p.png").toPath()));
        assertTrue(Gui.onEdt(() -> Gui.all(pe, JLabel.class).get(0).getText()).contains("Disk"));
    }

    @Test
    void projectExplorerPopupCreatesAndDeletesButRefusesProtectedNames() throws Exception {
        // The Documents folder inside Box is one the delete action must refuse.
        new File(DISK, "Box/Documents").mkdirs();
        Files.writeString(new File(DISK, "Box/old.txt").toPath(), "x");
        ProjectExplorer.main(null);
        JTree tree = Gui.find(Gui.window("Project Explorer"), JTree.class, t -> true);
        // New File takes a name without extension and must make notes.txt; New Folder must make
        // Sub.
        popup(tree, "New File", "Box");
        Gui.answer("notes");
        popup(tree, "New Folder", "Box");
        Gui.answer("Sub");
        assertTrue(new File(DISK, "Box/notes.txt").isFile() && new File(DISK, "Box/Sub").isDirectory());
        popup(tree, "Delete", "Box", "Documents");
        assertEquals("You cannot delete this folder.", Gui.dialogMessage());
        popup(tree, "Delete", "Box", "old.txt");
        // Deleting old.txt asks for confirmation in a Delete window, and Documents must still
        // exist afterwards.
        Gui.click(Gui.window("Delete"), "Yes");
        Gui.waitFor(() -> !new File(DISK, "Box/old.txt").exists());
        assertTrue(new File(DISK, "Box/Documents").isDirectory());
    }

    /** Right-clicks the node and picks the popup menu item, without waiting for the dialog it opens. */
    static void popup(JTree tree, String item, String... names) {
        Gui.run(() -> {
            // The node is made visible first, because getPathBounds returns null for a path under
            // a collapsed parent.
            tree.makeVisible(path(tree, names));
            java.awt.Rectangle r = tree.getPathBounds(path(tree, names));
            // A right-button press with the popup-trigger flag set opens the tree's menu at a
            // point inside the node's row.
            tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
            // The open popup is read from the menu selection manager; the item click is queued
            // with invokeLater so the dialog it opens does not block this call.
            javax.swing.JPopupMenu menu = (javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
            javax.swing.SwingUtilities.invokeLater(Gui.find(menu, javax.swing.JMenuItem.class, i -> item.equals(i.getText()))::doClick);
        });
    }

    /**
     * Walks down from the root, at each level taking the first child whose user object equals the
     * next name. A name that matches no child is skipped, so the path ends at the deepest match.
     */
    static TreePath path(JTree tree, String... names) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (String name : names) {
            for (int i = 0; i < node.getChildCount(); i++) {
                if (name.equals(((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject())) {
                    node = (DefaultMutableTreeNode) node.getChildAt(i);
                    break;
                }
            }
        }
        return new TreePath(node.getPath());
    }

    @Test
    void javaCodeAppenderAddsDragCodeToEachFilesOwnConstructor() throws Exception {
        // The appender works on a fixed folder, so the sample source file is written there.
        File folder = new File("C:\\Users\\User\\Documents\\NetBeansProjects\\Java\\src\\lucore\\");
        File app = new File(folder, "Widget.java");
        Files.writeString(app.toPath(), "public class Widget {\n    public Widget() {\n        if (ready) {\n            init();\n        }\n    }\n}\n");
        JavaCodeAppender.main(null);
        String updated = Files.readString(app.toPath());
        // The drag code must come after the constructor's opening line, and the nested if block
        // must be kept as written.
        assertTrue(updated.indexOf("addMouseMotionListener") > updated.indexOf("public Widget() {"));
        assertTrue(updated.contains("if (ready) {\n            init();\n        }\n"), updated);
        app.delete();
    }

    @Test
    void heapSizeIsWrittenToTheBatchFileAndReadFromTheJvm() throws Exception {
        new File("run.bat").delete();
        // For 768, run.bat must hold exactly these two lines, with -Xmx768m.
        HeapSizeFileModifier.setHeapSize(768);
        assertEquals("@echo off\njava -Xmx768m -jar Java.jar", Files.readString(new File("run.bat").toPath()));
        // getHeapSize must report the running JVM's maximum memory in megabytes, maxMemory /
        // 1048576, not the value just written.
        assertEquals(Runtime.getRuntime().maxMemory() / (1024 * 1024), Long.parseLong(HeapSizeFileModifier.getHeapSize()));
    }
}
