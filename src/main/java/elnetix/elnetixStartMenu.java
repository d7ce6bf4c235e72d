/*
 * The start menu: lists the programs of Elnetix OS by name and opens the chosen one through its
 * main. CoreLight extensions add their own apps to the same box.
 */
package elnetix;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class elnetixStartMenu extends JFrame {

    /** Program name to class name, in the order shown. */
    static final Map<String, String> programs = new LinkedHashMap<>();

    static {
        // The entries are pairs of a display name followed by a class name. The array must have an
        // even length, or list[i + 1] throws during class initialisation and the class cannot
        // load.
        String[] list = {
            "Files", "elnetix.elnetixFilesInfluxA", "Project Explorer", "elnetix.ProjectExplorer",
            "File Manipulation", "elnetix.FileManipulationApp", "File Chooser", "elnetix.ModernFileChooserExample",
            "Notepad", "test", "Calculator", "ModernCalculator", "Calendar", "lucorecalenderA",
            "Clock", "ClockGUI", "Clock Timer", "ClockTimerApp", "Terminal", "commandPanel",
            "CoreLight IDE", "IDE", "CoreLight IDE1", "IDE1", "Extension creator", "IDE2",
            "Settings", "elnetixSettingsA", "Help Centre", "elnetixHelpCentre", "Hex", "elnetixHex",
            "Screenshot", "elnetixScreenshot", "More Elnetix", "moreElnetixA",
            "Action center", "LoadingDialog", "Task Manager", "TaskManagerApp",
            "Volume", "SoundVolumeMonitor", "Web Browser", "ImprovedWebBrowser", "Custom Browser", "basic.CustomBrowser",
            "Email", "EmailClient", "Ebook Platform", "EbookPlatformClient", "MP3 Player", "MP3PlayerWithFileChooser",
            "App Restorer", "AppRestorer", "Translator", "CustomLanguageTranslator",
            "Logger", "SwingLoggerExample", "Swing GUI Example", "SwingGUIExample", "Pinned Apps", "PinnedAppsPanel",
            "Add Button", "AddButton", "Notification Creator", "CustomNotificationCreator", "Custom Dialog", "CustomDialog",
            "Circular Image", "AntiAliasedCircularImageExample", "CPS Test", "CPSTestGUI",
            "Screensaver", "RandomBouncingScreensaver", "Drarerix", "Drarerix.DrarerixMainMenu",
            "Perspective View", "PerspectiveViewExample", "Lighting Map", "LightingExampleMap",
            "RPG", "RPGGameGUI", "Mining Tycoon", "MiningTycoonGUI", "Solitaire", "SolitaireGameGUI",
            "Image Editor", "renrira.SmoothImageEditorWithBox", "Elnetix Gold", "LCGoldError"
        };
        for (int i = 0; i < list.length; i += 2) {
            // A class name without a dot gets the "elnetix." prefix: "test" becomes
            // "elnetix.test", while "basic.CustomBrowser" and "elnetix.ProjectExplorer" are kept
            // as written. If a display name is repeated, its later class wins but it keeps its
            // first position.
            programs.put(list[i], list[i + 1].contains(".") ? list[i + 1] : "elnetix." + list[i + 1]);
        }
    }

    /**
     * This field is static, so each new start menu replaces the reference, and code outside the
     * window can select items through it.
     */
    public static JComboBox<String> jComboBox1;

    public elnetixStartMenu() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Start");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jComboBox1 = new JComboBox<>();
        // The placeholder maps to no program, so choosing it reaches open and returns without
        // doing anything.
        jComboBox1.addItem("Choose a program");
        for (String name : programs.keySet()) {
            jComboBox1.addItem(name);
        }
        // The listener fires on selection changes, including ones made by code through
        // setSelectedItem.
        jComboBox1.addActionListener(e -> open((String) jComboBox1.getSelectedItem()));
        add(new JLabel("Elnetix OS"), BorderLayout.NORTH);
        add(jComboBox1, BorderLayout.CENTER);
        setSize(300, 110);
        setLocationRelativeTo(null);
    }

    /** Opens a program of the list by calling its main, as the Ion assistant does. */
    static void open(String name) {
        String className = programs.get(name);
        // A name missing from programs, such as the placeholder, is ignored quietly.
        if (className == null) {
            return;
        }
        try {
            // main is looked up by its String[] signature and invoked as a static method with a
            // null receiver. The cast to Object passes null as the single args value, instead of
            // being taken as an empty varargs array.
            Class.forName(className).getMethod("main", String[].class).invoke(null, (Object) null);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixStartMenu().setVisible(true));
    }
}
