/*
 * The Elnetix OS desktop: a background area with the Files, Terminal and Extension creator icons,
 * and a taskbar with the start menu, the Ion assistant, Notepad, the calculator, the clock, the
 * widgets, the action center and the "more" box. Its components are static so that the assistant
 * and the CoreLight scripts can reach the desktop that is open.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Keeps the desktop's settings in data/config.properties. loadConfig, which main runs before the
 * window is built, reads them into config and into static fields of other classes. saveConfig
 * writes those fields and the three icons' places back, then merges what it wrote into config.
 * initComponents builds the background panel, whose icons take their places from config, and the
 * taskbar, whose buttons each open another program; a one-second timer updates the clock and
 * repaints the background.
 */
public class NewJFrame extends JFrame {

    private static final String CONFIG_FILE = "data/config.properties";

    /**
     * Read from the points key; saveConfig writes it under both points and abc.
     */
    public static int points;
    /**
     * The settings as last loaded or saved; desktopIcon and saveConfig read the icons' places from
     * it.
     */
    private static final Properties config = new Properties();

    public NewJFrame() {
        initComponents();
    }

    /** Reads the settings that saveConfig writes into the static fields of the settings windows. */
    public static void loadConfig() {
        // Cleared first so that keys dropped from the file do not linger from an earlier load.
        config.clear();
        try (FileInputStream in = new FileInputStream(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            // No settings saved yet: the defaults stay.
        }
        // With no path saved this is the empty path, which is not a file, so no background image
        // is drawn.
        elnetixPersonalizationSettings.filedir = new java.io.File(config.getProperty("imagePath", ""));
        // A value that is not a whole number makes parseInt throw out of loadConfig.
        points = Integer.parseInt(config.getProperty("points", "0"));
        // A missing key gives null, which parseBoolean reads as false, so each switch defaults to
        // off.
        elnetixSecuritySettings.pwreq = Boolean.parseBoolean(config.getProperty("passwordRequirement"));
        elnetixSecuritySettings.eetl = Boolean.parseBoolean(config.getProperty("easyEscapeLimits"));
        elnetixSecuritySettings.apppwreq = Boolean.parseBoolean(config.getProperty("boolPassword"));
        elnetixAccounts.hasAccount = Boolean.parseBoolean(config.getProperty("hasAccount"));
        // Null when no password was saved; saveConfig then writes no password key.
        elnetixChangePWA.password = config.getProperty("password");
    }

    /** Writes the same key set as the CoreLight interpreters' settings blocks. */
    public static void saveConfig() {
        Properties properties = new Properties();
        properties.setProperty("imagePath", elnetixPersonalizationSettings.filedir.getPath());
        // These are null until a desktop has been built, as when saveConfig runs from a settings
        // window.
        JButton[] icons = {jButton1, jButton2, jButton3};
        for (int i = 0; i < icons.length; i++) {
            String key = "button" + (i + 1);
            // A missing icon keeps its place from config, or the same default that desktopIcon
            // uses.
            properties.setProperty(key + "X", icons[i] != null ? "" + icons[i].getX() : config.getProperty(key + "X", "20"));
            properties.setProperty(key + "Y", icons[i] != null ? "" + icons[i].getY() : config.getProperty(key + "Y", "" + (20 + 90 * i)));
        }
        properties.setProperty("points", "" + points);
        properties.setProperty("abc", "" + points);
        properties.setProperty("lookAndFeel", "" + UIManager.getLookAndFeel().getName());
        properties.setProperty("passwordRequirement", "" + elnetixSecuritySettings.pwreq);
        properties.setProperty("easyEscapeLimits", "" + elnetixSecuritySettings.eetl);
        properties.setProperty("boolPassword", "" + elnetixSecuritySettings.apppwreq);
        properties.setProperty("hasAccount", "" + elnetixAccounts.hasAccount);
        if (elnetixChangePWA.password != null) {
            properties.setProperty("password", elnetixChangePWA.password);
        }
        // A failed write is only printed, and config below still takes the new values.
        try (FileOutputStream fos = new FileOutputStream(CONFIG_FILE)) {
            properties.store(fos, "Program Configuration");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Merged rather than replaced, so keys read from the file that this method does not write
        // stay in config.
        config.putAll(properties);
    }

    private void initComponents() {
        setTitle("Elnetix OS");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(1280, 800);
        setExtendedState(JFrame.MAXIMIZED_BOTH);

        // A null layout lets the icons keep the exact bounds desktopIcon sets. The panel must
        // exist before the icons are made, because desktopIcon adds each icon to it.
        jPanel1 = new JPanel(null) {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // The image is fetched on each paint, so a new path chosen in the settings shows
                // at the next repaint.
                if (elnetixPersonalizationSettings.filedir != null && elnetixPersonalizationSettings.filedir.isFile()) {
                    g.drawImage(new ImageIcon(elnetixPersonalizationSettings.filedir.getPath()).getImage(), 0, 0, getWidth(), getHeight(), this);
                }
            }
        };
        jButton1 = desktopIcon("Files", 1, () -> new elnetixFilesInfluxA().setVisible(true));
        jButton2 = desktopIcon("Terminal", 2, () -> commandPanel.main(null));
        jButton3 = desktopIcon("Extension creator", 3, () -> IDE2.main(null));

        JPanel taskbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jButton5 = new JButton("Start");
        jButton5.addActionListener(e -> elnetixStartMenu.main(null));
        jTextField1 = new JTextField(20);
        jButton8 = new JButton("Ion");
        jButton8.addActionListener(e -> AIVAMethod.executeCommand(jTextField1.getText(), jTextField1));
        jButton9 = new JButton("Notepad");
        jButton9.addActionListener(e -> test.main(null));
        jButton10 = new JButton("Calculator");
        jButton10.addActionListener(e -> ModernCalculator.main(null));
        jButton4 = new JButton("Widgets");
        JPopupMenu widgets = new JPopupMenu();
        widgets.add("Calendar").addActionListener(e -> lucorecalenderA.main(null));
        widgets.add("Clock").addActionListener(e -> ClockGUI.main(null));
        // A negative y puts the popup's bottom edge at the top of the button, so the popup opens
        // above the taskbar.
        jButton4.addActionListener(e -> widgets.show(jButton4, 0, -widgets.getPreferredSize().height));
        jButton18 = new JButton("Action center");
        jButton18.addActionListener(e -> new LoadingDialog().setVisible(true));
        jComboBox2 = new JComboBox<>(new String[]{"More", "Settings", "Help Centre", "Screenshot", "Hex", "More Elnetix", "Log out"});
        jComboBox2.addActionListener(e -> moreBoxSelected());
        jButton12 = new JButton();
        jButton12.addActionListener(e -> ClockTimerApp.main(null));
        Timer clock = new Timer(1000, e -> {
            jButton12.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
            jPanel1.repaint();
        });
        // A zero delay fills in the time at once instead of leaving the button blank for the first
        // second.
        clock.setInitialDelay(0);
        clock.start();
        for (java.awt.Component c : new java.awt.Component[]{jButton5, jTextField1, jButton8, jButton9, jButton10, jButton4, jButton18, jComboBox2, jButton12}) {
            taskbar.add(c);
        }

        getContentPane().add(jPanel1, BorderLayout.CENTER);
        getContentPane().add(taskbar, BorderLayout.SOUTH);
    }

    /** An icon at its saved place; a drag moves it and saves its place, a click opens its program. */
    private JButton desktopIcon(String text, int n, Runnable open) {
        JButton icon = new JButton(text);
        // The defaults stack the icons down the left side, 90 pixels apart: icon 1 at 20,20, icon
        // 2 at 20,110, icon 3 at 20,200.
        icon.setBounds(Integer.parseInt(config.getProperty("button" + n + "X", "20")),
                Integer.parseInt(config.getProperty("button" + n + "Y", "" + (20 + 90 * (n - 1)))), 150, 60);
        icon.addActionListener(e -> open.run());
        MouseAdapter drag = new MouseAdapter() {
            private Point start;
            private boolean moved;

            @Override
            public void mousePressed(MouseEvent e) {
                start = e.getPoint();
                moved = false;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // Event points are relative to the icon, which has already moved, so adding the
                // offset from the press point keeps the grab point under the cursor. An icon at
                // 20,20 pressed at 10,10 and dragged to 15,12 moves to 25,22.
                icon.setLocation(icon.getX() + e.getX() - start.x, icon.getY() + e.getY() - start.y);
                // Disarming keeps the release at the end of a drag from counting as a click, so
                // moving an icon does not open its program.
                icon.getModel().setArmed(false);
                moved = true;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A plain click moves nothing and saves nothing; only a drag writes the new place.
                if (moved) {
                    saveConfig();
                }
            }
        };
        icon.addMouseListener(drag);
        icon.addMouseMotionListener(drag);
        jPanel1.add(icon);
        return icon;
    }

    private void moreBoxSelected() {
        // The first item, More, matches no branch and does nothing.
        String choice = (String) jComboBox2.getSelectedItem();
        if ("Settings".equals(choice)) {
            elnetixSettingsA.main(null);
        } else if ("Help Centre".equals(choice)) {
            elnetixHelpCentre.main(null);
        } else if ("Screenshot".equals(choice)) {
            elnetixScreenshot.main(null);
        } else if ("Hex".equals(choice)) {
            elnetixHex.main(null);
        } else if ("More Elnetix".equals(choice)) {
            moreElnetixA.main(null);
        } else if ("Log out".equals(choice)) {
            new elnetixLoginPassword().logout();
        }
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        // Loaded before the window is built, because desktopIcon reads the icons' places from
        // config.
        loadConfig();
        SwingUtilities.invokeLater(() -> new NewJFrame().setVisible(true));
    }

    // Variables declaration
    public static JPanel jPanel1;
    /**
     * Static, so each new desktop replaces these references, and saveConfig reads the icons of the
     * latest one.
     */
    public static JButton jButton1;
    public static JButton jButton2;
    public static JButton jButton3;
    public static JButton jButton4;
    public static JButton jButton5;
    public static JButton jButton8;
    public static JButton jButton9;
    public static JButton jButton10;
    public static JButton jButton12;
    public static JButton jButton18;
    public static JComboBox<String> jComboBox2;
    public static JTextField jTextField1;
    // End of variables declaration
}
