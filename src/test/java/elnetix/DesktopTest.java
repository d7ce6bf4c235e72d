/*
 * End-to-end Swing tests for the desktop shell and the programs it opens. Each program is started
 * through its static main or a click, then found by its window title. Before each test the saved
 * config is deleted and reloaded, and afterwards every window is closed, so settings and open
 * frames do not carry over between tests. Several tests set static fields of the program, save or
 * reload the config, and check that the values came back through the file. The desktop helper is
 * also used by FilesTest to reach the Files window.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DesktopTest {

    /**
     * Deleting the saved config before loadConfig keeps a value written by an earlier test, such
     * as the password flag or an icon position, out of this one.
     */
    @BeforeEach
    void freshSettings() {
        new File("data/config.properties").delete();
        NewJFrame.loadConfig();
    }

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    /**
     * Starts the desktop through its main method and returns the window titled "Elnetix OS".
     */
    static Window desktop() {
        NewJFrame.main(null);
        return Gui.window("Elnetix OS");
    }

    /**
     * Reads the config file as the program last saved it, so a test can compare stored keys such
     * as button2X with live component state; FileInputStream throws if nothing has been saved yet.
     */
    static Properties config() throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("data/config.properties")) {
            p.load(in);
        }
        return p;
    }

    @Test
    void lockScreenTakesOnlyTheRightPasswordAndLogOutLocksAgain() throws Exception {
        // Stores the hash of "secret" and turns on the password requirement, then saves both to
        // the config.
        elnetixChangePWA.hashPassword("secret");
        elnetixSecuritySettings.pwreq = true;
        NewJFrame.saveConfig();
        // The in-memory hash is cleared after saving, so the right password can only be recognised
        // through what was written to the file.
        elnetixChangePWA.password = null;

        elnetixLoginPassword.main(null);
        Window lock = Gui.window("Elnetix OS - Locked");
        // An empty field must be refused the same way as a wrong password; the click is queued
        // with clickLater so the test can then read the message it raises.
        Gui.clickLater(lock, "Log in");
        assertEquals("Wrong password.", Gui.dialogMessage());
        JPasswordField field = Gui.find(lock, JPasswordField.class, f -> true);
        Gui.run(() -> field.setText("nope"));
        Gui.clickLater(lock, "Log in");
        assertEquals("Wrong password.", Gui.dialogMessage());
        // Neither refusal may open the desktop.
        assertFalse(Gui.showing("Elnetix OS"));

        Gui.run(() -> field.setText("secret"));
        Gui.click(lock, "Log in");
        Window desk = Gui.window("Elnetix OS");
        assertFalse(Gui.showing("Elnetix OS - Locked"));

        // The first JComboBox found on the desktop is taken as the More box; choosing Log out must
        // bring the lock screen back and hide the desktop.
        JComboBox<?> more = Gui.find(desk, JComboBox.class, c -> true);
        Gui.run(() -> more.setSelectedItem("Log out"));
        Gui.window("Elnetix OS - Locked");
        assertFalse(Gui.showing("Elnetix OS"));
    }

    @Test
    void noPasswordRequiredOpensTheDesktopAtOnce() {
        // With the config just deleted and reloaded, no password is required, so the lock screen
        // program must go straight to the desktop.
        elnetixLoginPassword.main(null);
        Gui.window("Elnetix OS");
        assertFalse(Gui.showing("Elnetix OS - Locked"));
    }

    @Test
    void ionAnswersOpensAndRefuses() {
        Window desk = desktop();
        JTextField ion = Gui.find(desk, JTextField.class, f -> true);
        // Spaces around the command check that padded input still opens Notepad.
        Gui.run(() -> ion.setText(" notepad "));
        Gui.click(desk, "Ion");
        Gui.window("Notepad");
        // Sets the points count directly so the reply can be checked for the exact number, 7.
        NewJFrame.points = 7;
        Gui.run(() -> ion.setText("points"));
        Gui.click(desk, "Ion");
        assertTrue(Gui.onEdt(ion::getText).contains("have 7 points"));
        // An unknown phrase is answered in the same text field with a fixed apology.
        Gui.run(() -> ion.setText("fly me to the moon"));
        Gui.click(desk, "Ion");
        assertEquals("Sorry, I didn't understand correctly.", Gui.onEdt(ion::getText));
    }

    @Test
    void iconsTaskbarAndMoreBoxOpenTheirWindows() {
        Window desk = desktop();
        // Each pair is a button text and the title of the window its click must open; Extension
        // creator opens a window with a longer title.
        String[][] opens = {{"Terminal", "Terminal"}, {"Extension creator", "CoreLight IDE (Extension creator)"},
            {"Start", "Start"}, {"Calculator", "Calculator"}, {"Notepad", "Notepad"}};
        for (String[] o : opens) {
            Gui.click(desk, o[0]);
            Gui.window(o[1]);
        }
        Gui.click(desk, "Widgets");
        // Widgets shows a popup menu, so the Calendar item is searched in every open window rather
        // than in the desktop alone, and is clicked on the event thread.
        Gui.run(() -> java.util.Arrays.stream(Window.getWindows()).flatMap(w -> Gui.all(w, javax.swing.JMenuItem.class).stream())
                .filter(m -> m.getText().equals("Calendar")).findFirst().get().doClick());
        Gui.window("Calendar");
        JComboBox<?> more = Gui.find(desk, JComboBox.class, c -> true);
        // Each More box item and the window it opens; selecting the item alone must open the
        // window, with no further click.
        String[][] items = {{"Settings", "Settings"}, {"Help Centre", "Help Centre"}, {"Hex", "Hex"}, {"More Elnetix", "More Elnetix"}};
        for (String[] i : items) {
            Gui.run(() -> more.setSelectedItem(i[0]));
            Gui.window(i[1]);
        }
        // The clock button is found by text matching hh:mm:ss, because that text changes with the
        // time.
        JButton time = Gui.find(desk, JButton.class, b -> b.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
        Gui.run(time::doClick);
        Gui.window("Clock");
    }

    @Test
    void startMenuListsLoadableProgramsAndOpensTheChosenOne() throws Exception {
        // Every class named in the Start menu's program table must load and have a public
        // main(String[]); Class.forName or getMethod throws, failing the test, for any class that
        // doesn't.
        for (String className : elnetixStartMenu.programs.values()) {
            Class.forName(className).getMethod("main", String[].class);
        }
        elnetixStartMenu.main(null);
        Gui.window("Start");
        // Selecting Translator in the Start menu's combo box must open the translator window.
        Gui.run(() -> elnetixStartMenu.jComboBox1.setSelectedItem("Translator"));
        Gui.window("Custom Language Translator");
    }

    @Test
    void notepadSavesTheFileThatTheFilesWindowOpens() throws Exception {
        test.main(null);
        Window pad = Gui.window("Notepad");
        Gui.run(() -> Gui.find(pad, JTextArea.class, a -> true).setText("first line\nsecond line"));
        Gui.click(pad, "Save");
        // The text, newline included, must be written unchanged to the first numbered save file.
        assertEquals("first line\nsecond line", Files.readString(new File("C:/Elnetix Notepad/Elnetix-notepad_Saved1").toPath()));
    }

    @Test
    void calculatorKeepsPrecedenceAndParenthesesAndShowsErrors() {
        ModernCalculator.main(null);
        Window calc = Gui.window("Calculator");
        JTextField display = Gui.find(calc, JTextField.class, f -> true);
        // Each pair is a key sequence and the expected display: 2+3*4 gives 14, not 20, so
        // precedence holds; parentheses give 20; a trailing operator and division by zero show
        // Error; 7/2 keeps the fraction as 3.5.
        String[][] cases = {{"2+3*4", "14"}, {"(2+3)*4", "20"}, {"2+", "Error"}, {"7/2", "3.5"}, {"1/0", "Error"}};
        for (String[] c : cases) {
            Gui.click(calc, "C");
            for (char ch : c[0].toCharArray()) {
                Gui.click(calc, String.valueOf(ch));
            }
            Gui.click(calc, "=");
            // The input string is the failure message, so a failing assertion names its case.
            assertEquals(c[1], Gui.onEdt(display::getText), c[0]);
        }
        // Typing 98 and pressing <- must remove only the last digit, leaving 9; C then empties the
        // display, and E closes the calculator.
        Gui.click(calc, "9");
        Gui.click(calc, "8");
        Gui.click(calc, "<-");
        assertEquals("9", Gui.onEdt(display::getText));
        Gui.click(calc, "C");
        assertEquals("", Gui.onEdt(display::getText));
        Gui.click(calc, "E");
        assertFalse(Gui.showing("Calculator"));
    }

    @Test
    void calendarShowsTheMonthAndTakesAnEvent() throws Exception {
        lucorecalenderA.main(null);
        Window cal = Gui.window("Calendar");
        // The month name is formatted in English to match the header label; the weekday check
        // below uses the default locale instead.
        String month = new java.text.SimpleDateFormat("MMMM", java.util.Locale.ENGLISH).format(new java.util.Date());
        assertTrue(Gui.all(cal, JLabel.class).stream().anyMatch(l -> l.getText().contains(month)));
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        JButton one = Gui.find(cal, JButton.class, b -> "1".equals(b.getText()));
        // The check takes the day button's index in its parent modulo 7 as the column of a weekday
        // label. That label must be the short name of the weekday on which the month's 1st falls.
        assertEquals(first.getDisplayName(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SHORT, java.util.Locale.getDefault()),
                Gui.onEdt(() -> ((JLabel) one.getParent().getComponent(java.util.Arrays.asList(one.getParent().getComponents()).indexOf(one) % 7)).getText()));
        addEvent(cal, "15", "Launch");
        File events = new File("C:/Elnetix ULTRA-CODE/events.txt");
        // The test waits until the events file has content before reading it.
        Gui.waitFor(() -> events.length() > 0);
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(events))) {
            // The map key packs the date as year*10000 + month*100 + day with a one-based month;
            // for the 15th of month index 0 this adds 100 + 15 = 115 to year*10000.
            int key = first.get(java.util.Calendar.YEAR) * 10000 + (first.get(java.util.Calendar.MONTH) + 1) * 100 + 15;
            assertEquals("Launch", ((java.util.Map<?, ?>) in.readObject()).get(key));
        }
        events.delete();
        events.mkdir(); // a file that can't be written
        // With a directory in the file's place, saving the next event must fail with a message.
        JButton other = addEvent(cal, "20", "Review");
        assertEquals("The event could not be saved.", Gui.dialogMessage());
        events.delete();
        // A failed save must not leave the day button coloured red.
        assertNotEquals(java.awt.Color.RED, Gui.onEdt(other::getBackground));
    }

    /** Clicks the day's button and types the event into its prompt, without waiting for what OK opens. */
    static JButton addEvent(Window cal, String day, String event) {
        JButton button = Gui.find(cal, JButton.class, b -> day.equals(b.getText()));
        // A MOUSE_CLICKED event is dispatched instead of doClick so the day's mouse listener runs;
        // it is queued with invokeLater so this thread can go on to find the prompt.
        javax.swing.SwingUtilities.invokeLater(() -> button.dispatchEvent(new java.awt.event.MouseEvent(button,
                java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        Window prompt = Gui.window("Special Event");
        Gui.run(() -> Gui.find(prompt, JTextField.class, f -> true).setText(event));
        Gui.clickLater(prompt, "OK");
        return button;
    }

    @Test
    void settingsAreAppliedAndSurviveARestart() throws Exception {
        elnetixPersonalizationSettings.main(null);
        Window pers = Gui.window("Personalization");
        // Selecting and approving a file in the embedded chooser sets the image that must later
        // survive the reload.
        JFileChooser chooser = Gui.find(pers, JFileChooser.class, c -> true);
        File image = new File("C:/clock1.png").getAbsoluteFile();
        Gui.run(() -> {
            chooser.setSelectedFile(image);
            chooser.approveSelection();
        });

        elnetixChangePWA.main(null);
        Window pw = Gui.window("Change password");
        // An empty password must be refused with a message before "abc" is accepted.
        Gui.clickLater(pw, "Change");
        assertEquals("The password cannot be empty.", Gui.dialogMessage());
        Gui.run(() -> Gui.find(pw, JPasswordField.class, f -> true).setText("abc"));
        Gui.click(pw, "Change");

        elnetixSecuritySettings.main(null);
        Window sec = Gui.window("Security");
        // The checkbox whose text mentions "at start" turns the password requirement on.
        Gui.run(() -> Gui.find(sec, JCheckBox.class, b -> b.getText().contains("at start")).setSelected(true));
        Gui.click(sec, "Save");

        elnetixChangeUsernameC.main(null);
        Window user = Gui.window("Change username");
        Gui.run(() -> Gui.find(user, JTextField.class, f -> true).setText("Ada"));
        Gui.click(user, "Save");

        // Each static is set to another value before loadConfig, so the assertions below pass only
        // if loadConfig restores them from the file.
        elnetixPersonalizationSettings.filedir = new File("");
        elnetixSecuritySettings.pwreq = false;
        elnetixChangePWA.password = null;
        elnetixAccounts.hasAccount = false;
        NewJFrame.loadConfig();
        assertEquals(image, elnetixPersonalizationSettings.filedir);
        assertTrue(elnetixSecuritySettings.pwreq && elnetixAccounts.hasAccount);
        // The stored password is compared as its SHA-256 hash, not as plain text.
        assertEquals(elnetixChangePWA.sha256("abc"), elnetixChangePWA.password);
        // The lock screen opened afterwards must show the saved username, Ada.
        elnetixLoginPassword.main(null);
        Window lock = Gui.window("Elnetix OS - Locked");
        assertTrue(Gui.all(lock, JLabel.class).stream().anyMatch(l -> l.getText().equals("Ada")));
    }

    @Test
    void actionCenterSetsTheVolumeStartsTheTaskManagerAndHidesWindows() {
        Window desk = desktop();
        Gui.click(desk, "Action center");
        Window ac = Gui.window("Action center");
        // A slider value of 40 must write 26214 to the volume file, which is 40 percent of 65535
        // rounded down (65535 * 0.4 = 26214).
        Gui.run(() -> Gui.find(ac, javax.swing.JSlider.class, j -> true).setValue(40));
        Gui.waitFor(() -> Files.readString(new File("Sys/NirCmd/volume").toPath()).trim().equals("26214"));
        Gui.click(ac, "Task manager");
        Gui.window("Task Manager");
        // The Task Manager title must appear in NetworkTest.visibleTitles and be gone from it
        // after Hide windows.
        Gui.waitFor(() -> NetworkTest.visibleTitles().contains("Window Title: Task Manager"));
        Gui.click(ac, "Hide windows");
        Gui.waitFor(() -> !NetworkTest.visibleTitles().contains("Window Title: Task Manager"));
    }

    @Test
    void hexConvertsBothWaysAndRefusesBadInput() {
        elnetixHex.main(null);
        Window hex = Gui.window("Hex");
        JTextField in = Gui.find(hex, JTextField.class, f -> true);
        // The first JLabel found in the Hex window is taken as the result label.
        JLabel out = Gui.find(hex, JLabel.class, l -> true);
        Gui.run(() -> in.setText("255"));
        Gui.click(hex, "To hex");
        assertEquals("ff", Gui.onEdt(out::getText));
        Gui.run(() -> in.setText("ff"));
        Gui.click(hex, "To decimal");
        assertEquals("255", Gui.onEdt(out::getText));
        // Characters outside base 16 must give an error text instead of a number.
        Gui.run(() -> in.setText("xyz"));
        Gui.click(hex, "To decimal");
        assertTrue(Gui.onEdt(out::getText).startsWith("Not a base-16 number"));
    }

    @Test
    void screenshotWritesAPngOnTheDisk() throws Exception {
        elnetixScreenshot.main(null);
        Window shot = Gui.window("Screenshot");
        String text = Gui.find(shot, JLabel.class, l -> true).getText();
        // The label reads "Saved to " followed by the path, so cutting that prefix leaves the
        // PNG's path.
        File png = new File(text.substring("Saved to ".length()));
        // The file must sit in the Disk folder and decode as an image of positive width.
        assertTrue(png.getParentFile().getPath().endsWith("Elnetix OS 4.0/Disk"));
        assertTrue(javax.imageio.ImageIO.read(png).getWidth() > 0);
    }

    @Test
    void addButtonStartedAlonePutsAClickableButtonOnTheOneDesktop() {
        AddButton.main(null);
        Window main = Gui.window("Main GUI");
        Gui.window("Elnetix OS");
        // The click is queued so the name window it opens can be found next.
        Gui.clickLater(main, "Add Button");
        Window ask = Gui.window("Enter Action Name");
        Gui.run(() -> Gui.find(ask, JTextField.class, f -> true).setText("Weather"));
        Gui.click(ask, "Confirm");
        // The new button must be on the desktop panel, showing and laid out with a width, not
        // merely added.
        Gui.waitFor(() -> Gui.onEdt(() -> Gui.all(NewJFrame.jPanel1, JButton.class).stream()
                .anyMatch(b -> b.getText().equals("Weather") && b.isShowing() && b.getWidth() > 0)));
        Gui.clickLater(NewJFrame.jPanel1, "Weather");
        assertEquals("Opening GUI for action: Weather", Gui.dialogMessage());
        // Starting AddButton a second time must not create a second desktop, so exactly one
        // displayable NewJFrame remains.
        AddButton.main(null);
        assertEquals(1L, Gui.onEdt(() -> java.util.Arrays.stream(java.awt.Frame.getFrames()).filter(f -> f instanceof NewJFrame && f.isDisplayable()).count()));
    }

    @Test
    void draggedIconKeepsItsPlaceWithoutOpeningAndAClickOpens() throws Exception {
        desktop();
        JButton terminal = NewJFrame.jButton2;
        // A drag from (10,10) to (60,40) moves the Terminal icon and must not count as a click
        // that opens the Terminal.
        Gui.drag(terminal, 10, 10, 60, 40);
        assertFalse(Gui.showing("Terminal"));
        Properties p = config();
        // The saved button2X and button2Y must equal the icon's position right after the drag.
        assertEquals(Gui.onEdt(() -> terminal.getX() + "," + terminal.getY()), p.getProperty("button2X") + "," + p.getProperty("button2Y"));
        Gui.closeAll();
        // After everything is closed and the config reloaded, a new desktop must put the icon at
        // the saved position, and a plain click must still open the Terminal.
        NewJFrame.loadConfig();
        desktop();
        assertEquals(p.getProperty("button2X") + "," + p.getProperty("button2Y"), Gui.onEdt(() -> NewJFrame.jButton2.getX() + "," + NewJFrame.jButton2.getY()));
        Gui.run(NewJFrame.jButton2::doClick);
        Gui.window("Terminal");
    }

    @Test
    void pinnedAppsOpenNotepad() {
        // The Notepad entry in the Pinned Apps window must open Notepad.
        PinnedAppsPanel.main(null);
        Gui.click(Gui.window("Pinned Apps"), "Notepad");
        Gui.window("Notepad");
    }
}
