/*
 * Drives the CoreLight interpreters through their real windows: the IDE, IDE1, the IDE2 extension
 * creator and the commandPanel terminal. A test opens a window by title with Gui, fills an editor
 * or input field, clicks Run or presses Enter, and then reads the console text or checks files on
 * disk. The interpreters share static state, such as commandPanel.jTextArea1,
 * elnetixSecuritySettings.pwreq and data/config.properties, so tests clear consoles before reading
 * them and reset pwreq after use. The helpers areas, menu and terminal keep that setup short, and
 * every window is closed after each test.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CoreLightTest {

    @AfterEach
    void close() {
        // Closing every window keeps a window left open by one test from being found by title in
        // the next.
        Gui.closeAll();
    }

    /** An IDE's editor (the first text area) and console (the second). */
    static JTextArea[] areas(Window ide) {
        // The order follows Gui.all's traversal of the window, and the tests rely on index 0 being
        // the editor and index 1 the console.
        return Gui.onEdt(() -> Gui.all(ide, JTextArea.class).toArray(new JTextArea[0]));
    }

    static void menu(Window w, String text) {
        // Every menu of the frame's menu bar is searched for an item whose text matches exactly.
        // The lookup runs on the event thread, and a missing item fails the test at once.
        JMenuItem item = Gui.onEdt(() -> {
            javax.swing.JMenuBar bar = ((javax.swing.JFrame) w).getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
                    if (text.equals(bar.getMenu(i).getItem(j).getText())) {
                        return bar.getMenu(i).getItem(j);
                    }
                }
            }
            throw new AssertionError("no menu item " + text);
        });
        // The click is posted rather than run and waited for, so a dialog that the item opens does
        // not block this thread, which goes on to answer it.
        javax.swing.SwingUtilities.invokeLater(item::doClick);
    }

    static String terminal(String code) {
        // The console is cleared first, so the returned text holds only the output of this code.
        Gui.run(() -> commandPanel.jTextArea1.setText(""));
        Gui.run(() -> commandPanel.executeCustomCommand(code));
        return Gui.onEdt(commandPanel.jTextArea1::getText);
    }

    @Test
    void ideRunsItsSampleWithoutStatementErrors() {
        IDE.main(null);
        Window ide = Gui.window("CoreLight IDE");
        // Run is clicked later because the sample asks for input in a dialog, which Gui.answer
        // then fills with "typed".
        Gui.clickLater(ide, "Run");
        Gui.answer("typed");
        // Run finishes asynchronously, so the test waits until the typed answer appears in the
        // console.
        Gui.waitFor(() -> areas(ide)[1].getText().contains("typed"));
        String console = Gui.onEdt(() -> areas(ide)[1].getText());
        // The sample's first five output lines must appear in this order, and no statement may
        // print an "Invalid" error.
        assertTrue(console.startsWith("This is text.\nWe used a next line here!\nThis is a keeper.\n150\ntrue\n"), console);
        assertFalse(console.contains("Invalid"), console);
        // The sample also opens a window titled "Nova", and its Click button must be present and
        // clickable.
        Window app = Gui.window("Nova");
        Gui.button(app, "Click");
    }

    @Test
    void ideOpensACoreLightFileAndShowsTheHistory() throws Exception {
        File script = new File("C:/Sample/hello.corelight").getAbsoluteFile();
        Files.writeString(script.toPath(), "display.text(\"from file\")");
        IDE.main(null);
        Window ide = Gui.window("CoreLight IDE");
        menu(ide, "Open");
        ImageEditorTest.choose("Open", script);
        // Opening a file adds a trailing newline to the editor text, so one line of script
        // compares equal with "\n" appended.
        Gui.waitFor(() -> areas(ide)[0].getText().equals("display.text(\"from file\")\n"));
        // The history menu item replaces the editor contents with the history text.
        menu(ide, "History of CoreLight");
        Gui.waitFor(() -> areas(ide)[0].getText().startsWith("SHORT HISTORY OF THE CORELIGHT PROGRAMMING LANGUAGE"));
    }

    @Test
    void terminalRunsCoreLightAndChangesThePassword() throws Exception {
        DesktopTest.desktop();
        IDE1.main(null);
        Window ide = Gui.window("CoreLight IDE");
        JTextArea[] a = areas(ide);
        Gui.run(() -> a[0].setText("display.text(\"in the ide\")"));
        Gui.click(ide, "Run");
        // IDE1's Run is checked right after the click with no wait, because its output is expected
        // to be complete by then.
        assertEquals("in the ide\n", Gui.onEdt(a[1]::getText));
        commandPanel.main(null);
        Window term = Gui.window("Terminal");
        JTextField input = Gui.find(term, JTextField.class, f -> true);
        Gui.run(() -> {
            input.setText("display.text(\"hi there\")");
            // postActionEvent acts like pressing Enter in the terminal's input field.
            input.postActionEvent();
        });
        assertTrue(Gui.onEdt(commandPanel.jTextArea1::getText).contains("hi there"));
        // Terminal output must not leak into the IDE console, which still holds only its own line.
        assertEquals("in the ide\n", Gui.onEdt(a[1]::getText));
        Gui.run(() -> {
            input.setText("lcxu -sec :changepw NEW");
            input.postActionEvent();
        });
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("data/config.properties")) {
            p.load(in);
        }
        // The config file stores the SHA-256 hash of "NEW" under "password", never the plain text.
        assertEquals(elnetixChangePWA.sha256("NEW"), p.getProperty("password"));
        Gui.closeAll();
        // With pwreq saved as true and a password set, elnetixLoginPassword.main shows the lock
        // screen instead of opening the desktop directly.
        elnetixSecuritySettings.pwreq = true;
        NewJFrame.saveConfig();
        elnetixLoginPassword.main(null);
        Window lock = Gui.window("Elnetix OS - Locked");
        Gui.run(() -> Gui.find(lock, JPasswordField.class, f -> true).setText("NEW"));
        Gui.click(lock, "Log in");
        // The desktop window appears only when "NEW" hashes to the saved password.
        Gui.window("Elnetix OS");
        // pwreq is reset and saved so that later tests and runs do not start at the lock screen.
        elnetixSecuritySettings.pwreq = false;
        NewJFrame.saveConfig();
    }

    @Test
    void extensionCreatorRunsScriptsThatDriveTheDesktop() throws Exception {
        DesktopTest.desktop();
        elnetixStartMenu.main(null);
        Gui.window("Start");
        IDE2.main(null);
        Window ide = Gui.window("CoreLight IDE (Extension creator)");
        JTextArea[] a = areas(ide);
        // The script defines a container, binds it to the taskbar notepad button, and adds it to
        // the start menu as "My App". It stores a path in the keeper bg and makes it the
        // background, routes one statement through the terminal, and echoes a keeper through ri
        // console.
        Gui.run(() -> a[0].setText("display.text(\"ran\")\n"
                + "container note {display.text(\"from container\")}\n"
                + "executorservice desktop taskbar_notepad note\n"
                + "executorservice start_apps_add My&sApp note\n"
                + "keeper bg (C:/clock1.png)\n"
                + "executorservice desktop background_image bg\n"
                + "lcxu -cmd :execute display.text(\"via-terminal\")\n"
                + "keeper sh ({command} from-the-shell)\n"
                + "ri console echo sh"));
        // The terminal console is cleared so the "via-terminal" check applies only to this run.
        Gui.run(() -> commandPanel.jTextArea1.setText(""));
        Gui.click(ide, "Run");
        // The echo from ri console is the last output, so waiting for it means the whole script
        // has run.
        Gui.waitFor(() -> a[1].getText().contains("from-the-shell"));
        assertTrue(Gui.onEdt(a[1]::getText).startsWith("ran\n"));
        assertTrue(Gui.onEdt(commandPanel.jTextArea1::getText).contains("via-terminal"));
        assertEquals(new File("C:/clock1.png"), elnetixPersonalizationSettings.filedir);
        // Clicking the taskbar notepad button now runs the container instead of opening Notepad,
        // as the next two assertions check.
        Gui.run(NewJFrame.jButton9::doClick);
        assertTrue(Gui.onEdt(a[1]::getText).contains("from container"));
        assertFalse(Gui.showing("Notepad"));
        Gui.run(() -> a[1].setText(""));
        // The same app is added a second time, and then "My App" is selected once.
        Gui.run(() -> IDE2.runCode("executorservice start_apps_add My&sApp note"));
        Gui.run(() -> elnetixStartMenu.jComboBox1.setSelectedItem("My App"));
        // The split limit of -1 keeps trailing empty parts, so the number of occurrences is the
        // number of parts minus one. For example, "from container\n" splits into 2 parts, giving
        // 1. Adding the app twice must still run the container only once.
        assertEquals(1, Gui.onEdt(a[1]::getText).split("from container", -1).length - 1);
    }

    @Test
    void extensionCreatorSavesListsOpensAndDeletesExtensions() throws Exception {
        File saved = new File("Sys/tem/.extensions/custom/saved.txt");
        // The old file is deleted first, so waiting for it to exist proves that this save wrote
        // it.
        saved.delete();
        IDE2.main(null);
        Window ide = Gui.window("CoreLight IDE (Extension creator)");
        JTextArea[] a = areas(ide);
        Gui.run(() -> a[0].setText("display.text(\"saved\")"));
        menu(ide, "Save");
        Gui.answer("saved");
        Gui.waitFor(saved::exists);
        menu(ide, "Refresh sidebar");
        // After a refresh, the sidebar shows a button named after the saved file.
        Gui.waitFor(() -> Gui.all(ide, AbstractButton.class).stream().anyMatch(b -> "saved.txt".equals(b.getText())));
        Gui.run(() -> a[0].setText(""));
        menu(ide, "Open");
        // The extension creator's own chooser names its folder in the title and lists files by
        // name.
        Window chooser = Gui.window("Open - Sys/tem/.extensions/custom/");
        Gui.run(() -> Gui.find(chooser, javax.swing.JList.class, l -> true).setSelectedValue("saved.txt", false));
        Gui.click(chooser, "Open");
        assertEquals("display.text(\"saved\")", Gui.onEdt(a[0]::getText));
        menu(ide, "New");
        Gui.answer("fresh");
        Gui.waitFor(() -> new File("Sys/tem/.extensions/custom/fresh.txt").exists());
        // New asks for a name and creates the file with starter text containing "Hello, world!".
        assertTrue(Files.readString(new File("Sys/tem/.extensions/custom/fresh.txt").toPath()).contains("Hello, world!"));
    }

    @Test
    void functionsCallWithTheirArgumentCountAndReportAWrongOne() {
        // f(1,2) prints nothing, f(1) reports the wrong argument count, and the call to the
        // undefined g reports that it was not found.
        String out = terminal("function f(a,b)\nexecute.function f(1,2)\nexecute.function f(1)\nexecute.function g()");
        assertEquals("Error: Incorrect number of arguments for function!\nError: Function not found!\n", out);
        // Calling a one-parameter function with an empty argument list gives a different message
        // from f(1) above.
        assertEquals("Error: Number of arguments does not match the function definition.\n",
                terminal("function h(x)\nexecute.function h()"));
        // A zero-parameter function called with no arguments prints nothing.
        assertEquals("", terminal("function k()\nexecute.function k()"));
    }

    /**
     * The script uses every kind of statement: a scanner prompt, display.state, a file write, a
     * property set and get, two calls and two gui windows. Each interpreter below must give the
     * same output for it.
     */
    static final String SCRIPT = "scanner s check yes\ndisplay.state(s)\nfile write C:/Sample/w.txt Sample text\n"
            + "prop keeper\nprop.set keeper text:Hi\npropget keeper text k\ndisplay.keeper(k)\n"
            + "function f(a)\nexecute.function f(1)\nexecute.function f()\n"
            + "gui GUITITLE One:exit dispose\ngui GUITITLE Two:exit dispose";

    /** A cancelled scanner, a file write, a propget into a keeper, calls and the close of the first gui. */
    static void runScript(Consumer<String> runCode, JTextArea console) throws Exception {
        File out = new File("C:/Sample/w.txt");
        // The output file is deleted first, so the later read checks what this run wrote.
        out.delete();
        Gui.run(() -> console.setText(""));
        // The script is started later because the scanner opens a dialog. Gui.answer(null) then
        // cancels that dialog, so display.state prints false.
        javax.swing.SwingUtilities.invokeLater(() -> runCode.accept(SCRIPT));
        Gui.answer(null);
        // The second gui window comes from the last statement, so once it shows, all of the
        // console output before it is in place.
        Gui.waitFor(() -> Gui.showing("Two"));
        assertTrue(Gui.onEdt(console::getText).contains(
                "false\nHi\nHi\nError: Number of arguments does not match the function definition.\n"), console.getText());
        assertEquals("Sample text", Files.readString(out.toPath()));
        Window one = Gui.window("One");
        // A WINDOW_CLOSING event acts like the close button, and the window "One" must then stop
        // showing.
        Gui.run(() -> one.dispatchEvent(new WindowEvent(one, WindowEvent.WINDOW_CLOSING)));
        assertFalse(Gui.showing("One"));
        Window two = Gui.window("Two");
        Gui.run(two::dispose);
    }

    @Test
    void eachInterpreterRunsTheSameScriptStatements() throws Exception {
        IDE.main(null);
        // The script runs through the IDE, the terminal and the extension creator in turn, each
        // with its own console.
        runScript(IDE::runCode, areas(Gui.window("CoreLight IDE"))[1]);
        runScript(commandPanel::executeCustomCommand, commandPanel.jTextArea1);
        IDE2.main(null);
        JTextArea console = areas(Gui.window("CoreLight IDE (Extension creator)"))[1];
        runScript(IDE2::runCode, console);
        // Only the extension creator is checked for the extra "Function Call: f" line.
        Gui.waitFor(() -> console.getText().contains("Function Call: f"));
    }

    @Test
    void malformedStatementsPrintTheirErrors() {
        // Each malformed statement prints exactly one error line, and the terminal helper clears
        // the console before each run.
        assertEquals("Error: Property not found in propget!\n", terminal("prop p\npropget p nokey"));
        assertEquals("Error: Properties file not found for propget!\n", terminal("propget nofile key"));
        assertEquals("Error: Invalid frame attributes format!\n", terminal("frame f1 bad"));
        assertEquals("Error: Invalid button statement!\n", terminal("button b1-f1-1"));
        assertEquals("Error: Frame not found for the label!\n", terminal("label l1-nowhere-1-2-Hi"));
        // changepw without a new password is rejected with this message.
        assertEquals("Invalid password change command.\n", terminal("lcxu -sec :changepw"));
    }
}
