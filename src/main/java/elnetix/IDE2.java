/*
 * Runs a small line-oriented scripting language inside a Swing editor window that saves and loads
 * scripts as .txt files under Sys/tem/.extensions/custom/. The constructor builds a sidebar of
 * script buttons, an editor and a console area, then points System.out at an in-memory buffer that
 * a daemon thread moves into the console about once a second. Pressing Run passes the editor text
 * to runCode, which matches each line against command prefixes in a fixed order and updates static
 * maps of keepers (strings), nums, decimals, states, readers, props, events, functions and
 * containers. Containers and events are stored as text and later replayed through runCode, so all
 * interpreter state lives in static fields shared by every call, including nested calls, button
 * listeners and timer threads. Some commands attach script code to buttons and combo boxes held in
 * static fields of other classes, and some rewrite data/config.properties.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.StyledDocument;

/**
 * Everything the interpreter touches is static, so runCode, executeContainer and triggerEvents
 * need no instance and keep working from listeners and timer threads after the constructor
 * returns.
 */
public class IDE2 {

    /**
     * Run reads this text as the script; loading an extension, opening a file and the Help item
     * all replace it wholesale.
     */
    private static JTextArea codeTextArea;
    /**
     * Written directly by displayText, displayKeeper, displayNum and runConsoleCommand, and on the
     * event thread by updateConsoleOutput when buffered System.out text is drained.
     */
    private static JTextArea consoleTextArea;
    private static JPanel sidebarPanel;
    private static PrintStream consolePrintStream;
    /**
     * Receives everything printed to System.out once redirectSystemOutput has run;
     * updateConsoleOutput empties it under its own monitor.
     */
    private static ByteArrayOutputStream consoleOutputStream;
    /**
     * Named strings set by keeper, new keeper, scanner get, modifykeeper and propget keeper;
     * several commands (file, lcxu, ri console, background_image) first look a token up here and
     * use the keeper's value in its place.
     */
    private static Map<String, String> keepers;
    /**
     * Named integers from num, new num and propget num; display.text looks names up here before
     * keepers, states and decimals.
     */
    private static Map<String, Integer> nums;
    /**
     * Named booleans set by state, scanner check, modifystate and propget state, and read by the
     * if command.
     */
    private static Map<String, Boolean> states = new HashMap<>();
    private static JFrame currentFrame;
    private static String[] inputLines;
    static Map<String, String> scannerVariables = new HashMap<>();
    /**
     * Whole file contents keyed by reader name, each original line followed by a newline.
     */
    static Map<String, String> readers = new HashMap<>();
    /**
     * Properties objects held only in memory under a script-chosen name; prop creates them,
     * prop.set fills them, and propget reads them, and nothing in this class loads or stores them
     * on disk.
     */
    static Map<String, Properties> props = new HashMap<>();
    /**
     * Event name to a single line of script code; triggerEvents runs it through runCode.
     */
    static Map<String, String> events = new HashMap<>();
    /**
     * The window created by the most recent frame command; key: lines attach their listeners to
     * this one.
     */
    static JFrame frame;
    /**
     * Named windows that button, label and field commands add components to; a later frame line
     * with the same name replaces the entry while the old window stays open.
     */
    static Map<String, JFrame> frames = new HashMap<>();
    /**
     * Shared by every loop timer and flipped by break*; each timer checks it before every run.
     */
    private static boolean stopLoop = false;
    private static Map<String, Double> decimals = new HashMap<>();
    private static StyledDocument styledDocument;
    /**
     * Maps a function name to the parameter-list text between its parentheses, for example "greet"
     * to "a, b", and executeFunction counts arguments against it.
     */
    private static Map<String, String> functions = new HashMap<>();
    private static Map<String, Map<String, String>> functionVariables = new HashMap<>();
    /**
     * Created only in the constructor; executeFunction pushes one argument map per call and pops
     * it after runCode returns.
     */
    private static Stack<Map<String, String>> functionCallStack;
    static Set<String> executedFunctions = new HashSet<>();
    private static Set<String> calledFunctions = new HashSet<>();
    /**
     * Start-menu entry label to container name, so the single combo-box listener from
     * addAppToStartMenu can find which container a selection runs.
     */
    private static Map<String, String> appContainerMap = new HashMap<>();

    /**
     * main constructs this through EventQueue.invokeLater, so all of the window setup below runs
     * on the event dispatch thread.
     */
    public IDE2() {
        // These statics are shared with every runCode call, so opening another IDE window clears
        // the inputLines, function registry, call stack, keepers, nums and states that scripts
        // already relied on; decimals, containers, events and frames are not reset here.
        inputLines = new String[0];
        functions = new HashMap<>();
        functionCallStack = new Stack<>();
        keepers = new HashMap<>();
        nums = new HashMap<>();
        states = new HashMap<>();

        // A local window separate from the static frame field that frame commands assign.
        JFrame frame = new JFrame("CoreLight IDE (Extension creator)");
        // Closing the IDE disposes only this window; the JVM keeps running while other windows or
        // non-daemon threads, such as loop timers, remain.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(900, 600);

        JSplitPane mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // Gives the sidebar 20 percent of any extra width when the window is resized.
        mainSplitPane.setResizeWeight(0.2);

        // Sidebar Panel
        sidebarPanel = new JPanel();
        // Extension buttons stack vertically in the order listFiles returns them, which is not
        // sorted.
        sidebarPanel.setLayout(new BoxLayout(sidebarPanel, BoxLayout.Y_AXIS));
        mainSplitPane.setLeftComponent(sidebarPanel);

        JSplitPane rightSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        // Update sidebar to show all available files from the input directory
        updateSidebar();

        // Preferred size of 20 rows by 60 columns; the scroll pane lets longer scripts scroll.
        codeTextArea = new JTextArea(20, 60);
        JScrollPane codeScrollPane = new JScrollPane(codeTextArea);
        rightSplitPane.setTopComponent(codeScrollPane);

        // rightSplitPane sits in CENTER only until setRightComponent moves it into mainSplitPane
        // and mainSplitPane takes the CENTER slot, giving sidebar on the left and editor above
        // console on the right.
        frame.add(rightSplitPane, BorderLayout.CENTER);

        // The starter script defines a container and binds it to taskbar_notepad; running it
        // changes that button only when NewJFrame.jButton9 is non-null, otherwise no
        // executorservice branch matches and the line does nothing.
        codeTextArea.setText("# Create a container..\n"
                + "container printText{display.text(\"Hello! This text was displayed.\")}\n\n"
                + "# Create an executorservice..\n"
                + "executorservice desktop taskbar_notepad printText");

        consoleTextArea = new JTextArea(10, 60);
        consoleTextArea.setEditable(false); // Make sure console is not editable
        JScrollPane consoleScrollPane = new JScrollPane(consoleTextArea);
        rightSplitPane.setBottomComponent(consoleScrollPane);

        // Only the editor gets this font; the console keeps the look-and-feel default.
        Font consolasFont = new Font("Consolas", Font.PLAIN, 14);
        codeTextArea.setFont(consolasFont);

        codeTextArea.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // The menu shortcut mask is Ctrl on most platforms and Command on macOS, so Ctrl+S
                // or Command+S saves.
                if ((e.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0 && e.getKeyCode() == KeyEvent.VK_S) {
                    // Prompts for a name, writes the file, then rebuilds the sidebar so the new
                    // file appears; the Save menu item below saves without the refresh.
                    saveFile();
                    updateSidebar();
                    // Consumed so the text area does not also process the keystroke.
                    e.consume();
                }
            }
        });

        mainSplitPane.setRightComponent(rightSplitPane);

        frame.add(mainSplitPane, BorderLayout.CENTER);

        JButton runButton = new JButton("Run");
        runButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears old output first, but text still waiting in the System.out buffer is
                // appended at the next drain, so output from before the click can still appear.
                consoleTextArea.setText("");
                String code = codeTextArea.getText();
                // Runs on the event thread, so input dialogs pause the script, and a blocking step
                // such as a console command freezes the window until it finishes.
                runCode(code);
            }
        });

        // The Run button spans the bottom edge of the content pane.
        frame.getContentPane().add(runButton, BorderLayout.SOUTH);

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem newMenuItem = new JMenuItem("New");
        JMenuItem openMenuItem = new JMenuItem("Open");
        JMenuItem saveMenuItem = new JMenuItem("Save");
        JMenuItem helpMenuItem = new JMenuItem("Help");
        JMenu moreMenu = new JMenu("More");
        JMenuItem refreshSidebar = new JMenuItem("Refresh sidebar");

        refreshSidebar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Rebuilds the sidebar from disk, picking up files created or removed outside the
                // IDE.
                updateSidebar();
            }
        });

        openMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Lets the user pick a file through LFileChooser instead of the sidebar.
                openFile();
            }
        });

        helpMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Overwrites whatever is in the editor with the component names that the
                // executorservice desktop command accepts.
                codeTextArea.setText("Available executor services for the desktop:\n"
                        + "\n"
                        + "action_center\n"
                        + "widgets_menu\n"
                        + "full_time\n"
                        + "background_image (Path keeper)\n"
                        + "start_menu\n"
                        + "more_box\n"
                        + "taskbar_notepad\n"
                        + "taskbar_calculator\n"
                        + "ion_assistant");
            }
        });

        saveMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike Ctrl+S, this path does not refresh the sidebar, so a newly saved file
                // appears only after Refresh sidebar or another action that rebuilds it.
                saveFile();
            }
        });

        newMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createNewTxtFile(); // Call a method to handle the creation of the new file
                // Shows the newly created file; createNewTxtFile does not load it into the editor.
                updateSidebar();
            }
        });

        fileMenu.add(newMenuItem);
        fileMenu.add(openMenuItem);
        fileMenu.add(saveMenuItem);
        fileMenu.add(helpMenuItem);
        moreMenu.add(refreshSidebar);
        menuBar.add(fileMenu);
        menuBar.add(moreMenu);
        frame.setJMenuBar(menuBar);

        frame.setVisible(true);

        // Done last, so from here on any System.out output from this or other classes lands in the
        // IDE console after up to a second's delay.
        redirectSystemOutput();
    }

    // Method to update the sidebar with all files from the input directory
    private void updateSidebar() {
        sidebarPanel.removeAll(); // Clear previous buttons

        // Get all files in the "Sys/tem/.extensions/custom/" directory
        File extensionsFolder = new File("Sys/tem/.extensions/custom/");
        // The suffix match is case-sensitive, so "demo.txt" is listed while "demo.TXT" is not;
        // listFiles returns null when the folder is missing or unreadable.
        File[] extensionFiles = extensionsFolder.listFiles((dir, name) -> name.endsWith(".txt")); // Filter only .txt files

        // With a missing folder the sidebar is simply left empty.
        if (extensionFiles != null) {
            for (File extensionFile : extensionFiles) {
                // The button label is the full file name including .txt, which loadExtension and
                // deleteExtension append to the folder path unchanged.
                addButtonToSidebar(extensionFile.getName());
            }
        }

        // Required after removeAll and add so the layout is recomputed and stale buttons vanish.
        sidebarPanel.revalidate(); // Refresh the sidebar UI
        sidebarPanel.repaint();
    }

    // Method to add a new extension button to the sidebar
    private void addButtonToSidebar(String extensionName) {
        // Create a new button with the extension file name
        JButton extensionButton = new JButton(extensionName);
        extensionButton.setBorder(null); // Remove button border for a cleaner look
        // The icon is read from the classpath resource /elnetix/extension.jpg each time a button
        // is created.
        extensionButton.setIcon(new ImageIcon(getClass().getResource("/elnetix/extension.jpg")));

        // A mouse listener is used instead of an action listener so the left and right buttons can
        // do different things; a middle click does nothing.
        extensionButton.addMouseListener(
                new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    // Show popup menu on right-click
                    showPopupMenu(extensionButton, extensionName);
                } else if (SwingUtilities.isLeftMouseButton(e)) {
                    // Load the extension on left-click
                    loadExtension(extensionName);
                }
            }
        });

        // Add the button to the sidebar panel
        sidebarPanel.add(extensionButton);
    }

// Method to show a popup menu for right-click actions
    private void showPopupMenu(Component component, String extensionName) {
        // Create a new JPopupMenu
        JPopupMenu popupMenu = new JPopupMenu();

        // Add items to the popup menu
        JMenuItem deleteMenuItem = new JMenuItem("Delete");
        // Open in the popup does exactly what a left click on the button does.
        JMenuItem openMenuItem = new JMenuItem("Open");

        // Define actions for the menu items
        deleteMenuItem.addActionListener(e -> deleteExtension(extensionName));
        openMenuItem.addActionListener(e -> loadExtension(extensionName));

        // Add the items to the popup menu
        popupMenu.add(deleteMenuItem);
        popupMenu.add(openMenuItem);

        // Show the popup menu at the location of the right-clicked button
        popupMenu.show(component, 0, component.getHeight());
    }

    /**
     * The name comes from a sidebar label and so already ends in .txt.
     */
    private void deleteExtension(String extensionName) {
        // Passing null as parent centres the dialog on the screen instead of over the IDE.
        int result = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete " + extensionName + "? It will be gone forever!", "Delete file", JOptionPane.OK_CANCEL_OPTION);

        if (result == JOptionPane.OK_OPTION) {
            String filePath = "Sys/tem/.extensions/custom/" + extensionName;
            File fileToDelete = new File(filePath);

            // Guards against the file having been removed outside the IDE since the sidebar was
            // built, and against deleting a directory.
            if (fileToDelete.exists() && fileToDelete.isFile()) {
                boolean deleted = fileToDelete.delete();
                if (deleted) {
                    // Goes through the redirected System.out, so the message appears in the
                    // console within about a second.
                    System.out.println("File deleted successfully: " + extensionName);
                    updateSidebar(); // Refresh the sidebar to remove the button
                } else {
                    System.out.println("Failed to delete file: " + extensionName);
                }
            } else {
                System.out.println("File not found: " + extensionName);
            }
        } else if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
            System.out.println("File deletion canceled..");
        }
    }

    /**
     * Creates a starter script from a name typed by the user; the IDE window does not refresh
     * itself here, the New menu action calls updateSidebar afterwards.
     */
    private static void createNewTxtFile() {
        String extensionName = JOptionPane.showInputDialog("Enter extension name:");
        // showInputDialog returns null on Cancel, and a blank or whitespace-only name is rejected
        // with an error dialog.
        if (extensionName != null && !extensionName.trim().isEmpty()) {
            // Ensure that the file has a .txt extension
            if (!extensionName.toLowerCase().endsWith(".txt")) {
                extensionName += ".txt";
            }
            String filePath = "Sys/tem/.extensions/custom/" + extensionName;
            // Create a file with the specified contents
            String fileContents = "# Display basic text..\ndisplay.text(\"Hello, world!\")";

            // Write the contents to the file
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
                // FileWriter truncates, so an existing file with the same name is replaced by the
                // starter script.
                writer.write(fileContents);
                System.out.println("File created successfully!");
            } catch (IOException ex) {
                // Stack traces go to System.err, which is not redirected, so these failures do not
                // show up in the IDE console.
                ex.printStackTrace();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Extension name may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reads the whole file line by line into the editor; the editor keeps its old text if the read
     * fails.
     */
    private void loadExtension(String extensionName) {
        // Load the contents of the selected extension file and display it in the codeTextArea
        String filePath = "Sys/tem/.extensions/custom/" + extensionName;
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is given a trailing newline, so a file that did not end in one gains
                // one in the editor.
                content.append(line).append("\n");
            }
            codeTextArea.setText(content.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared by Ctrl+S and the Save menu; it prompts for a name every time rather than remembering
     * the file that was loaded.
     */
    private void saveFile() {
        String extensionName = JOptionPane.showInputDialog("Enter extension name:");
        if (extensionName != null && !extensionName.trim().isEmpty()) {
            // ".txt" is always appended to whatever name is entered.
            String filePath = "Sys/tem/.extensions/custom/" + extensionName + ".txt";
            // Save the code from the codeTextArea to the new file
            String code = codeTextArea.getText();
            try {
                File file = new File(filePath);
                if (!file.exists()) {
                    // FileWriter would create the file anyway; the explicit creation only matters
                    // for the existence check.
                    file.createNewFile();
                }
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                    // The editor text is written exactly as shown, replacing any previous contents
                    // of the file.
                    writer.write(code);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Extension name may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * From here on, System.out goes into an in-memory buffer. The daemon thread moves what it holds
     * to the console text area about once a second.
     */
    private void redirectSystemOutput() {
        // A new buffer and stream are created on each call, and the static fields then point at
        // the latest ones, which updateConsoleOutput drains.
        consoleOutputStream = new ByteArrayOutputStream();
        consolePrintStream = new PrintStream(consoleOutputStream);
        // Every later System.out call in the JVM writes into the buffer rather than the real
        // standard output.
        System.setOut(consolePrintStream);

        Thread consoleReaderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop never ends; the daemon flag below is what lets the JVM exit while it is
                // running.
                while (true) {
                    try {
                        // Output therefore reaches the console about once per second instead of
                        // immediately.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    updateConsoleOutput();
                }
            }
        });

        // As a daemon, this thread alone does not keep the JVM running.
        consoleReaderThread.setDaemon(true);
        consoleReaderThread.start();
    }

    /**
     * Zips a folder tree into a sibling archive named after the folder, for example "data/out"
     * into "data/out.zip", and reports problems through displayText.
     */
    private static void zipFolder(String folderPath) {
        try {
            File folder = new File(folderPath);
            if (folder.exists() && folder.isDirectory()) {
                // Any existing archive with that name is overwritten by FileOutputStream.
                String zipFilePath = folderPath + ".zip";
                FileOutputStream fos = new FileOutputStream(zipFilePath);
                ZipOutputStream zos = new ZipOutputStream(fos);

                // The folder itself is passed as both root and current folder so entry names are
                // relative to it and the folder name is not part of any path inside the archive.
                zipDirectory(folder, folder, zos);

                zos.close();
                fos.close();

            } else {
                displayText("Error: Folder not found or is not a directory.");
            }
        } catch (IOException e) {
            displayText("Error zipping folder: " + e.getMessage());
        }
    }

    /**
     * Walks sourceFolder depth-first, writing one entry per regular file; directories add no
     * entries of their own, so empty folders are not kept in the archive.
     */
    private static void zipDirectory(File rootFolder, File sourceFolder, ZipOutputStream zos) throws IOException {
        File[] files = sourceFolder.listFiles();
        byte[] buffer = new byte[1024];

        for (File file : files) {
            if (file.isDirectory()) {
                zipDirectory(rootFolder, file, zos);
            } else {
                FileInputStream fis = new FileInputStream(file);
                // For root "data/out" and file "data/out/sub/a.txt", relativize gives "sub/a.txt",
                // with forward slashes as ZIP entry names require.
                String entryName = rootFolder.toURI().relativize(file.toURI()).getPath();
                ZipEntry zipEntry = new ZipEntry(entryName);
                zos.putNextEntry(zipEntry);

                int length;
                // Copies in 1024-byte chunks until read reports end of file.
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }

                // Each entry must be closed before the next putNextEntry starts.
                zos.closeEntry();
                fis.close();
            }
        }
    }

    /**
     * Shows the chooser on the event thread and registers a callback that copies
     * LFileChooser.selectedText into the editor when a choice is made.
     */
    private static void openFile() {
        LFileChooser f = new LFileChooser("Sys/tem/.extensions/custom/");
        EventQueue.invokeLater(() -> {
            f.setVisible(true);
        });

        f.onSelect(() -> {
            codeTextArea.setText(LFileChooser.selectedText);
        });
    }

    /**
     * Unpacks an archive into a folder named after it without its extension, for example
     * "backup/site.zip" into "backup/site", reporting errors through displayText.
     */
    private static void extractFolder(String zipFilePath) {

        try {
            File zipFile = new File(zipFilePath);
            if (zipFile.exists()) {
                // Automatically determine the folder path without extension
                String folderPath = zipFilePath.replaceFirst("[.][^.]+$", "");
                File destFolder = new File(folderPath);

                byte[] buffer = new byte[1024];
                ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
                ZipEntry zipEntry = zis.getNextEntry();

                while (zipEntry != null) {
                    String entryName = zipEntry.getName();
                    // Entry names are resolved against the destination, so nested names such as
                    // "a/b.txt" land in subfolders.
                    File newFile = new File(destFolder, entryName);
                    String destPath = destFolder.getCanonicalPath();
                    String newPath = newFile.getCanonicalPath();
                    // Canonical paths collapse ".." and links; an entry such as "../x.txt"
                    // resolves outside destPath and stops extraction with an error, while files
                    // already written stay on disk.
                    if (!newPath.equals(destPath) && !newPath.startsWith(destPath + File.separator)) {
                        zis.close();
                        throw new IOException("Entry is outside of the target folder: " + entryName);
                    }

                    // Directory entries only need their folder created; no data follows them.
                    if (zipEntry.isDirectory()) {
                        newFile.mkdirs();
                    } else {
                        // Parents are created because an archive may list a file without a
                        // separate entry for its folder.
                        new File(newFile.getParent()).mkdirs();
                        FileOutputStream fos = new FileOutputStream(newFile);
                        int length;
                        // read on ZipInputStream returns data of the current entry only and
                        // reports end at the entry boundary.
                        while ((length = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, length);
                        }
                        fos.close();
                    }

                    zipEntry = zis.getNextEntry();
                }

                zis.closeEntry();
                zis.close();

            } else {
                displayText("Error: Zip file not found.");
            }
        } catch (IOException e) {
            displayText("Error extracting folder: " + e.getMessage());
        }
    }

    /**
     * Moves buffered System.out text into the console; called about once per second by the daemon
     * thread.
     */
    private static void updateConsoleOutput() {
        String text;
        // ByteArrayOutputStream writes lock the same object, so holding it across toString and
        // reset keeps any bytes printed between those two calls from being lost.
        synchronized (consoleOutputStream) {
            text = consoleOutputStream.toString();
            consoleOutputStream.reset();
        }
        // Swing components are updated on the event thread; when nothing was printed an empty
        // string is appended, which changes nothing.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                consoleTextArea.append(text);
            }
        });
    }

    /**
     * Runs events in order, so "open:close" runs open then close; an unknown name prints an error
     * but the remaining names still run.
     */
    public static void triggerEvents(String eventNames) {

        // Split the event names by ":"
        String[] eventNamesArray = eventNames.split(":");

        for (String eventName : eventNamesArray) {
            if (events.containsKey(eventName)) {
                // Each event body is a single line, so runCode executes it as one statement.
                String eventCode = events.get(eventName);
                runCode(eventCode);
            } else {
                displayText("Error: Event not found!");
            }
        }
    }

    private void handleScannerCommand(String command) {
        String[] parts = command.split(" ");
        if (parts.length >= 3 && parts[0].equals("scanner")) {
            String scannerName = parts[1];
            int numLines = Integer.parseInt(parts[2]);

            String[] lines = new String[numLines];
            for (int i = 0; i < numLines; i++) {
                lines[i] = JOptionPane.showInputDialog("Enter input for scanner '" + scannerName + "' (Line " + (i + 1) + "):");
            }

            inputLines = lines;
        }
    }

    /**
     * Binds each argument to the parameter at the same position and pushes those bindings for the
     * duration of the call; an unknown name or an argument count mismatch only prints an error.
     */
    private static void executeFunction(String functionName, String[] args) {
        if (functions.containsKey(functionName)) {
            String functionCode = functions.get(functionName);

            // Create a new map to store variables for the function's scope
            Map<String, String> variables = new HashMap<>();

            // Split the parameters and assign values to variables
            String[] paramList = functionCode.isEmpty() ? new String[0] : functionCode.split(",");
            // paramList is empty for a function declared with empty parentheses, because splitting
            // "" on "," would give one empty element; so "function hi()" accepts only a call with
            // no arguments, while "function greet(a, b)" needs exactly two.
            if (args.length != paramList.length) {
                displayText("Error: Number of arguments does not match the function definition.");
                return;
            }

            for (int i = 0; i < args.length; i++) {
                // Names and values are trimmed, so the arguments "1, 2" against "a, b" bind a to
                // "1" and b to "2".
                variables.put(paramList[i].trim(), args[i].trim());
            }

            // Push the variables map to the function call stack
            functionCallStack.push(new HashMap<>(variables));

            // Execute the function's code
            runCode(functionCode);

            // Pop the variables map from the function call stack
            functionCallStack.pop();
        } else {
            displayText("Error: Function '" + functionName + "' not found.");
        }
    }

    /**
     * Returns null when the user cancels the dialog.
     */
    public static String getUserInput(String prompt) {
        return JOptionPane.showInputDialog(prompt);
    }

    /**
     * Runs one command line through cmd.exe /c, so it depends on a Windows shell; it blocks the
     * calling thread until the process output ends and the process exits.
     */
    private static void runConsoleCommand(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"cmd.exe", "/c", command});
            // Only standard output is read; anything the process writes to standard error does not
            // reach the console.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
            // Called after the output is read to its end, so the exit code is available
            // immediately once the process has closed its output.
            int exitCode = process.waitFor();
            // Appended directly rather than through System.out, so it appears at once, possibly
            // ahead of buffered println text.
            consoleTextArea.append(output.toString());
            displayText("Command executed with exit code: " + exitCode);
        } catch (IOException | InterruptedException e) {
            displayText("Error executing console command: " + e.getMessage());
        }
    }

    /**
     * Replaces a desktop button's behaviour with a container run; parts is the whole
     * executorservice line and must have exactly four tokens.
     */
    private static void addActionListener(String[] parts, final String containerName, JButton button, boolean cancelDefault) {
        if (parts.length == 4) {
            final String executorServiceName = parts[1];

            if (executorServiceName.equals("desktop") && button != null) {
                // Remove existing action listeners
                ActionListener[] existingListeners = button.getActionListeners();
                for (ActionListener listener : existingListeners) {
                    button.removeActionListener(listener);
                }

                // Create a custom action listener
                ActionListener customActionListener = e -> {
                    // Execute the default actions if cancelDefault is false
                    if (!cancelDefault) {
                        // Every caller in runCode passes true, so the original button actions are
                        // dropped; a second binding on the same button captures the first custom
                        // listener and also drops it, so only the newest container runs.
                        for (ActionListener listener : existingListeners) {
                            listener.actionPerformed(e);
                        }
                    }

                    // Execute the container action
                    executeContainer(containerName, containers.get(containerName));
                };

                // Add the custom action listener to the button
                button.addActionListener(customActionListener);
            }
        } else {
            displayText("Error: Invalid executorservice statement!");
        }
    }

    /**
     * Adds a start-menu entry that runs a container when chosen; nothing happens when
     * elnetixStartMenu.jComboBox1 is null.
     */
    private static void addAppToStartMenu(String appName, String containerName) {
        if (elnetixStartMenu.jComboBox1 != null) {
            elnetixStartMenu.jComboBox1.addItem(appName);
            // Using an existing app name again adds another combo item and points that name at the
            // new container.
            appContainerMap.put(appName, containerName); // Associate the app with its container

            // Register an actionListener to handle when the app is selected, once for each menu
            if (elnetixStartMenu.jComboBox1.getClientProperty("startApps") != null) {
                return;
            }
            elnetixStartMenu.jComboBox1.putClientProperty("startApps", true);
            elnetixStartMenu.jComboBox1.addActionListener(e -> {
                // Reads the current selection at event time, so any entry selected later runs its
                // own container.
                String selectedAppName = (String) elnetixStartMenu.jComboBox1.getSelectedItem();
                if (selectedAppName != null) {
                    String selectedContainer = appContainerMap.get(selectedAppName);
                    if (selectedContainer != null) {
                        executeContainer(selectedContainer, containers.get(selectedContainer));
                    }
                }
            });
        }
    }

    /**
     * Interprets a script one line at a time, each line dispatched by the first matching prefix;
     * also re-entered for container bodies, event code, if branches, loops and function calls.
     */
    public static void runCode(String code) {
        // Becomes the expected value of the most recent if line; see its use further down the
        // chain.
        boolean isConditionMet = false; // Track if the condition for "if" is met
        // Commands never span lines; multi-statement bodies such as containers must be written on
        // one line.
        String[] lines = code.split("\n");

        // runCode is public and static, so it can run before any IDE2 has been built; these maps
        // are created lazily for that case.
        if (keepers == null) {
            keepers = new HashMap<>();
        }

        if (nums == null) {
            nums = new HashMap<>();
        }

        if (decimals == null) {
            decimals = new HashMap<>();
        }

        if (states == null) {
            states = new HashMap<>();
        }

        if (functions == null) {
            functions = new HashMap<>();
        }

        if (frames == null) {
            frames = new HashMap<>();
        }

        // Prefixes are tested top to bottom and only the first match runs; "folder.zip x" does not
        // start with "folder " and so reaches its own branch. Most branches use startsWith without
        // trimming, so an indented command matches nothing, and a line matching no branch is
        // silently ignored.
        for (String line : lines) {
            if (line.startsWith("lcxu -sec :login")) {
                NewJFrame.main(null);
            } else if (line.startsWith("lcxu -sec :logout")) {
                elnetixLoginPassword.main(null);
            } else if (line.startsWith("lcxu -cmd :execute")) {
                // Expects exactly four space-separated tokens, such as "lcxu -cmd :execute k".
                String[] parts = line.split(" ");
                if (parts.length == 4) {
                    String command = parts[3];
                    // When a keeper with that name exists its value is sent instead, which is how
                    // a command containing spaces can be passed, since the token itself cannot
                    // hold one.
                    if (keepers.containsKey(command)) {
                        command = keepers.get(command);
                    }
                    // Skipped when commandPanel.jTextArea1 is null; otherwise the command is
                    // echoed there before commandPanel.executeCustomCommand runs it.
                    if (commandPanel.jTextArea1 != null) {
                        commandPanel.jTextArea1.append(command + "\n");
                        commandPanel.executeCustomCommand(command);
                    }
                }
            } else if (line.startsWith("lcxu -sec :changepw")) {
                String[] parts = line.split(" ");
                if (parts.length == 4) {
                    // The new password is a single token or, as above, the name of a keeper
                    // holding it.
                    String newPassword = parts[3];
                    if (keepers.containsKey(newPassword)) {
                        newPassword = keepers.get(newPassword);
                    }
                    elnetixChangePWA.hashPassword(newPassword);
                    // The whole configuration is rebuilt from the current values of the other
                    // classes' static fields, so every key below is written, not just the
                    // password.
                    Properties properties = new Properties();
                    properties.setProperty("imagePath", elnetixPersonalizationSettings.filedir.getPath());
                    properties.setProperty("button1X", "" + NewJFrame.jButton1.getX());
                    properties.setProperty("button1Y", "" + NewJFrame.jButton1.getY());
                    properties.setProperty("button2X", "" + NewJFrame.jButton2.getX());
                    properties.setProperty("button2Y", "" + NewJFrame.jButton2.getY());
                    properties.setProperty("button3X", "" + NewJFrame.jButton3.getX());
                    properties.setProperty("button3Y", "" + NewJFrame.jButton3.getY());
                    properties.setProperty("points", "" + NewJFrame.points);
                    properties.setProperty("abc", "" + NewJFrame.points);
                    properties.setProperty("lookAndFeel", "" + UIManager.getLookAndFeel().getName());
                    properties.setProperty("passwordRequirement", "" + elnetixSecuritySettings.pwreq);
                    properties.setProperty("easyEscapeLimits", "" + elnetixSecuritySettings.eetl);
                    properties.setProperty("boolPassword", "" + elnetixSecuritySettings.apppwreq);
                    properties.setProperty("hasAccount", "" + elnetixAccounts.hasAccount);
                    // The password key is written only when elnetixChangePWA.password is non-null.
                    if (elnetixChangePWA.password != null) {
                        properties.setProperty("password", elnetixChangePWA.password);
                    }

                    // Save properties to the config.properties file
                    try (FileOutputStream fos = new FileOutputStream("data/config.properties")) {
                        properties.store(fos, "Program Configuration");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    displayText("Invalid password change command.");
                }
            } else if (line.startsWith("scanner ")) {
                String[] parts = line.split(" ");
                // Exactly four tokens, so the prompt is a single word: "scanner ok check yes"
                // shows "yes" as the prompt.
                if (parts.length == 4) {
                    String scannerName = parts[1];
                    String action = parts[2];
                    String input = parts[3];

                    if (action.equals("check")) {
                        // Ask the user for input
                        String userInput = JOptionPane.showInputDialog(input);
                        // The typed text is compared with the prompt text itself; cancelling
                        // yields null, which never matches, so the state becomes false.
                        if (input.equals(userInput)) {
                            states.put(scannerName, true); // Set state to true if input matches
                        } else {
                            states.put(scannerName, false); // Set state to false otherwise
                        }
                    } else if (action.equals("get")) {
                        // Ask the user for input
                        String userInput = JOptionPane.showInputDialog(input);
                        // Cancelling the dialog stores null under the keeper name.
                        keepers.put(scannerName, userInput); // Store the user's input as a keeper
                    } else {
                        displayText("Error: Invalid scanner action. Use 'check' or 'get'.");
                    }
                } else {
                    displayText("Error: Invalid scanner statement.");
                }
                // behavior for the "executorservice" command
            } else if (line.startsWith("executorservice")) {
                // Unlike most commands this splits on any run of whitespace, so repeated spaces
                // between tokens are accepted.
                String[] parts = line.split("\\s+"); // Split by whitespace
                if (parts.length == 4) {
                    String executorServiceName = parts[1];
                    String componentName = parts[2];
                    String containerName = parts[3];

                    // Each desktop component is bound only when the corresponding static field of
                    // NewJFrame is non-null; otherwise the line does nothing.
                    if (executorServiceName.equals("desktop")) {
                        if (componentName.equals("taskbar_notepad") && NewJFrame.jButton9 != null) {
                            addActionListener(parts, containerName, NewJFrame.jButton9, true);
                        } else if (componentName.equals("action_center") && NewJFrame.jButton18 != null) {
                            addActionListener(parts, containerName, NewJFrame.jButton18, true);
                        } else if (componentName.equals("widgets_menu") && NewJFrame.jButton4 != null) {
                            addActionListener(parts, containerName, NewJFrame.jButton4, true);
                        } else if (componentName.equals("start_menu") && NewJFrame.jButton5 != null) {
                            addActionListener(parts, containerName, NewJFrame.jButton5, true);
                        } else if (componentName.equals("ion_assistant") && NewJFrame.jButton8 != null) {
                            addActionListener(parts, containerName, NewJFrame.jButton8, true);
                        } else if (componentName.equals("taskbar_calculator") && NewJFrame.jButton10 != null) {
                            addActionListener(parts, containerName, NewJFrame.jButton10, true);
                        } else if (componentName.equals("more_box") && NewJFrame.jComboBox2 != null) {
                            // Unlike the button cases, existing listeners are kept and a new one
                            // is added each time the line runs.
                            NewJFrame.jComboBox2.addActionListener(e -> {
                                executeContainer(containerName, containers.get(containerName));
                            });
                        } else if (componentName.equals("full_time") && NewJFrame.jButton12 != null) {
                            addActionListener(parts, containerName, NewJFrame.jButton12, true);
                        } else if (componentName.equals("background_image")) {
                            if (keepers.containsKey(containerName)) {
                                elnetixPersonalizationSettings.filedir = new File(keepers.get(containerName));
                            } else if (readers.containsKey(containerName)) {
                                elnetixPersonalizationSettings.filedir = new File(readers.get(containerName));
                            } else {
                                elnetixPersonalizationSettings.filedir = new File(containerName);
                                // In the literal case the same token is also parsed as an integer
                                // RGB value for jPanel1's background, so it must be a decimal
                                // integer there or NumberFormatException leaves runCode.
                                NewJFrame.jPanel1.setBackground(new Color(Integer.parseInt(containerName))); // Assuming containerName is a color value
                            }
                            // Same configuration snapshot as the password change, written so that
                            // the new image path is part of data/config.properties.
                            Properties properties = new Properties();
                            properties.setProperty("imagePath", elnetixPersonalizationSettings.filedir.getPath());
                            properties.setProperty("button1X", "" + NewJFrame.jButton1.getX());
                            properties.setProperty("button1Y", "" + NewJFrame.jButton1.getY());
                            properties.setProperty("button2X", "" + NewJFrame.jButton2.getX());
                            properties.setProperty("button2Y", "" + NewJFrame.jButton2.getY());
                            properties.setProperty("button3X", "" + NewJFrame.jButton3.getX());
                            properties.setProperty("button3Y", "" + NewJFrame.jButton3.getY());
                            properties.setProperty("points", "" + NewJFrame.points);
                            properties.setProperty("abc", "" + NewJFrame.points);
                            properties.setProperty("lookAndFeel", "" + UIManager.getLookAndFeel().getName());
                            properties.setProperty("passwordRequirement", "" + elnetixSecuritySettings.pwreq);
                            properties.setProperty("easyEscapeLimits", "" + elnetixSecuritySettings.eetl);
                            properties.setProperty("boolPassword", "" + elnetixSecuritySettings.apppwreq);
                            properties.setProperty("hasAccount", "" + elnetixAccounts.hasAccount);
                            if (elnetixChangePWA.password != null) {
                                properties.setProperty("password", elnetixChangePWA.password);
                            }

                            // Save properties to the config.properties file
                            try (FileOutputStream fos = new FileOutputStream("data/config.properties")) {
                                properties.store(fos, "Program Configuration");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (executorServiceName.equals("start_apps_add") && NewJFrame.jButton9 != null) {
                        // "&s" stands for a space, so "executorservice start_apps_add My&sApp
                        // main" adds an entry labelled "My App" that runs container main.
                        componentName = componentName.replace("&s", " ");
                        addAppToStartMenu(componentName, containerName);
                    }
                } else {
                    displayText("Error: Invalid executorservice statement!");
                }
            } else if (line.startsWith("function ")) {
                // The text between the first "(" and the first ")" becomes the parameter list, so
                // "function greet(a, b)" stores "a, b" under "greet".
                int openParenIndex = line.indexOf("(");
                int closeParenIndex = line.indexOf(")");
                if (openParenIndex != -1 && closeParenIndex != -1 && closeParenIndex > openParenIndex) {
                    String functionName = line.substring("function ".length(), openParenIndex).trim();
                    String functionArgs = line.substring(openParenIndex + 1, closeParenIndex).trim();
                    functions.put(functionName, functionArgs);
                } else {
                    displayText("Error: Invalid function statement!");
                }
            } else if (line.startsWith("execute.function ")) {
                String[] parts = line.split("\\s+");
                if (parts.length >= 2) {
                    // The name is the second token up to "(", without non-word characters, so
                    // "greet(a,b)" and "greet (a,b)" both call "greet".
                    String functionName = parts[1].replaceAll("\\(.*|\\W", "");
                    int openParenIndex = line.indexOf("(");
                    // Unlike function declarations, the last ")" closes the argument list here.
                    int closeParenIndex = line.lastIndexOf(")");
                    if (openParenIndex != -1 && closeParenIndex != -1 && closeParenIndex > openParenIndex) {
                        String functionArgs = line.substring(openParenIndex + 1, closeParenIndex).trim();

                        // Display debug information
                        System.out.println("Function Call: " + functionName);
                        System.out.println("Function Args: " + functionArgs);

                        if (functions.containsKey(functionName)) {
                            // Display debug information
                            System.out.println("Function found in registry.");

                            if (!functionArgs.isEmpty()) {
                                // Display debug information
                                System.out.println("Function has arguments.");

                                // For "execute.function greet(1, 2)" this gives ["1", " 2"];
                                // executeFunction trims them later.
                                String[] args = functionArgs.split(",");

                                // Display debug information
                                System.out.println("Arguments: " + Arrays.toString(args));

                                // Both sides are counted by splitting on ",", so two arguments
                                // match a declaration of "a, b"; a call with no arguments skips
                                // this check and executeFunction reports any mismatch itself.
                                if (args.length == functions.get(functionName).split(",").length) {
                                    executeFunction(functionName, args);
                                } else {
                                    displayText("Error: Incorrect number of arguments for function!");
                                }
                            } else {
                                executeFunction(functionName, new String[0]);
                            }
                        } else {
                            displayText("Error: Function not found!");
                        }
                    } else {
                        displayText("Error: Invalid trigger statement!");
                    }
                } else {
                    displayText("Error: Invalid trigger statement!");
                }
            } else if (line.startsWith("frame ")) {
                // Command: frame name title-sizeX-sizeY
                String[] parts = line.split(" ");
                // Written as "frame main Demo-300-200": the title cannot contain spaces or "-",
                // and both sizes must be decimal integers or NumberFormatException leaves runCode
                // and the remaining lines are skipped.
                if (parts.length == 3) {
                    String frameName = parts[1];
                    String frameAttributes = parts[2];
                    String[] frameAttributeParts = frameAttributes.split("-");
                    if (frameAttributeParts.length == 3) {
                        String title = frameAttributeParts[0];
                        int sizeX = Integer.parseInt(frameAttributeParts[1]);
                        int sizeY = Integer.parseInt(frameAttributeParts[2]);

                        // Create a new frame
                        frame = new JFrame();
                        frame.setTitle(title);
                        frame.setSize(new Dimension(sizeX, sizeY));
                        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        // With no layout manager, components added later are placed only by the
                        // bounds that button, label and field set.
                        frame.setLayout(null);
                        frame.setVisible(true);
                        // Store the frame in the frames map using the provided frame name
                        frames.put(frameName, frame);
                    } else {
                        displayText("Error: Invalid frame attributes format!");
                    }
                } else {
                    displayText("Error: Invalid frame statement!");
                }
            } else if (line.startsWith("button ")) {
                // Command: button buttonname-framePointer-x-y-buttontext-eventtorun
                String[] parts = line.split("-");
                if (parts.length == 6) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    String eventToRun = parts[5];

                    // Check if the frame with the specified name exists
                    if (frames.containsKey(frameName)) {
                        // Create a button with the specified text
                        JButton button = new JButton(text);
                        // Every button is 100 by 30 pixels at the given position.
                        button.setBounds(x, y, 100, 30); // Customize size and position as needed
                        // Add the JButton to the specified frame
                        button.addActionListener(e -> triggerEvents(eventToRun));
                        frames.get(frameName).add(button);
                    } else {
                        displayText("Error: Frame not found for the button!");
                    }
                } else {
                    displayText("Error: Invalid button statement!");
                }
            } else if (line.startsWith("label ")) {
                // Written as "label name-frame-x-y-text"; the text cannot contain "-".
                String[] parts = line.split("-");
                if (parts.length == 5) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];

                    // Check if the frame with the specified name exists
                    if (frames.containsKey(frameName)) {
                        // Create a label with the specified text
                        JLabel label = new JLabel(text);
                        // Labels get a fixed 200 by 30 box, so longer text is cut off.
                        label.setBounds(x, y, 200, 30); // Customize size and position as needed

                        // Add the label to the specified frame
                        frames.get(frameName).add(label);
                    } else {
                        displayText("Error: Frame not found for the label!");
                    }
                } else {
                    displayText("Error: Invalid label statement!");
                }
            } else if (line.startsWith("field ")) {
                // Command: field fieldname-framePointer-x-y-text-eventtorun
                String[] parts = line.split("-");
                if (parts.length == 6) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    String eventToRun = parts[5];

                    // Check if the frame with the specified name exists
                    if (frames.containsKey(frameName)) {
                        // Create a text field with the specified text
                        JTextField textField = new JTextField(text);
                        textField.setBounds(x, y, 100, 30); // Customize size and position as needed
                        // Add the JTextField to the specified frame
                        textField.addActionListener(e -> triggerEvents(eventToRun));
                        frames.get(frameName).add(textField);
                    } else {
                        displayText("Error: Frame not found for the text field!");
                    }
                } else {
                    displayText("Error: Invalid text field statement!");
                }
            } else if (line.startsWith("console ")) {
                String[] parts = line.split(" ");
                if (parts.length >= 2) {
                    String consoleCommand = parts[1];
                    // clear empties commandPanel.jTextArea1, not this IDE's console.
                    if (consoleCommand.equals("clear")) {
                        commandPanel.jTextArea1.setText("");
                    } else if (consoleCommand.equals("run")) {
                        if (parts.length == 3) {
                            String containerName = parts[2];
                            // A missing container is reported by executeContainer itself.
                            String containerCode = containers.get(containerName);
                            executeContainer(containerName, containerCode);
                        } else {
                            displayText("Error: Missing container name in 'console run' command!");
                        }
                    } else {
                        displayText("Error: Invalid console command!");
                    }
                } else {
                    displayText("Error: Invalid console statement!");
                }
            } else if (line.startsWith("folder ")) {
                // Written as "folder create path" or "folder delete path"; the path is one token,
                // so it cannot contain spaces.
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String operation = parts[1];
                    String path = parts[2];

                    File folder = new File(path);

                    if (operation.equals("create")) {
                        if (!folder.exists()) {
                            // mkdirs also creates any missing parent folders; failure is silently
                            // ignored.
                            if (folder.mkdirs()) {
                                // Folder created successfully
                            }
                        }
                    } else if (operation.equals("delete")) {
                        if (folder.exists()) {
                            // File.delete removes only an empty folder; a non-empty one stays and
                            // no error is shown.
                            if (folder.delete()) {
                                // Folder deleted successfully
                            }
                        }
                    } else {
                        displayText("Error: Invalid folder operation.");
                    }
                } else {
                    displayText("Error: Invalid folder statement!");
                }
            } else if (line.startsWith("folder.zip ")) {
                String[] parts = line.split(" ");
                if (parts.length == 2) {
                    String folderPath = parts[1];
                    // The archive is written next to the folder as path plus ".zip".
                    zipFolder(folderPath);
                } else {
                    displayText("Error: Invalid folder.zip statement!");
                }
            } else if (line.startsWith("folder.extract ")) {
                String[] parts = line.split(" ");
                if (parts.length == 2) {
                    String zipFilePath = parts[1];
                    // Unpacks into a folder named after the archive without its extension.
                    extractFolder(zipFilePath);
                } else {
                    displayText("Error: Invalid folder.extract statement!");
                }
            } else if (line.equals("display.time")) {
                LocalDateTime currentTime = LocalDateTime.now();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                String formattedTime = currentTime.format(formatter);
                displayText(formattedTime);
            } else if (line.startsWith("modifykeeper ")) {
                String[] parts = line.split(" ");
                // Written as "modifykeeper target source": copies the value of keeper source into
                // keeper target, and both must already exist.
                if (parts.length == 3) {
                    String keeperName = parts[1];
                    String scannerName = parts[2];
                    if (keepers.containsKey(keeperName) && keepers.containsKey(scannerName)) {
                        String scannerValue = keepers.get(scannerName);
                        if (scannerValue != null) {
                            keepers.put(keeperName, scannerValue);
                        } else {
                            displayText("Error: Scanner not found in modifykeeper!");
                        }
                    } else {
                        displayText("Error: Keeper or Scanner not found in modifykeeper!");
                    }
                } else {
                    displayText("Error: Invalid modifykeeper statement!");
                }
            } else if (line.startsWith("ri console ")) {
                // Split the line into parts
                String[] parts = line.split(" ", 4);
                if (parts.length == 4) {
                    String commandKeyword = parts[2].trim(); // The command (e.g., mkdir, attrib)
                    String keeperName = parts[3].trim(); // The name of the Keeper variable
                    // Retrieve the Keeper content using the keeper name
                    if (keepers.containsKey(keeperName)) {
                        String storedCommand = keepers.get(keeperName);
                        // Construct the full command by replacing {command} with the command keyword
                        String fullCommand = storedCommand.replace("{command}", commandKeyword);
                        // Check if the command contains "cmd" and prevent execution
                        if (!fullCommand.contains("cmd")) {
                            runConsoleCommand(fullCommand);
                        } else {
                            displayText("Error: Cannot run 'cmd' or 'cmd.exe' command due to performance issues.");
                        }
                    } else {
                        displayText("Error: Keeper not found: " + keeperName);
                    }
                } else {
                    displayText("Error: Invalid ri console statement!");
                }
            } else if (line.startsWith("key:")) {
                String[] parts = line.split(":");
                // Written as "key:Enter:save": exactly three parts, so only one event can be named
                // and it cannot contain ":".
                if (parts.length == 3) {
                    String keyToPress = parts[1];
                    String eventToRun = parts[2];

                    // Create a KeyListener
                    KeyListener keyListener = new KeyAdapter() {
                        @Override
                        public void keyPressed(KeyEvent e) {
                            // The comparison uses the AWT key text, such as "A" or "Enter",
                            // ignoring case.
                            if (KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase(keyToPress)) {
                                // Trigger the specified event
                                triggerEvents(eventToRun);
                            }
                        }
                    };

                    // Add the KeyListener to the frame
                    frame.addKeyListener(keyListener);

                    // Ensure the frame is focusable for key events to work
                    frame.setFocusable(true);
                    // Key events go only to the focused component, so the frame asks for focus
                    // here.
                    frame.requestFocusInWindow();
                } else {
                    displayText("Error: Invalid key statement!");
                }
            } else if (line.startsWith("new run(runCode) {") && line.endsWith("}")) {
                // Recognized, but has no effect
            } else if (line.startsWith("state ")) {
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String stateName = parts[1];
                    String stateValueStr = parts[2];

                    // Only the exact lowercase words are accepted, so "True" is rejected.
                    if (stateValueStr.equals("true") || stateValueStr.equals("false")) {
                        boolean stateValue = Boolean.parseBoolean(stateValueStr);
                        states.put(stateName, stateValue);
                    } else {
                        displayText("Error: State must be set to 'true' or 'false'.");
                    }
                } else {
                    displayText("Error: Invalid state declaration!");
                }
            } else if (line.startsWith("reader ")) {
                // Written as "reader name path"; tokens after the path are ignored.
                String[] parts = line.split(" ");
                if (parts.length >= 3) {
                    String readerName = parts[1];
                    String filePath = parts[2];

                    // Create a reader and read the contents of the file
                    try {
                        // A relative path resolves against the working directory of the JVM.
                        BufferedReader bufferedReader = new BufferedReader(new FileReader(filePath));
                        StringBuilder readerContent = new StringBuilder();
                        String lineText;
                        while ((lineText = bufferedReader.readLine()) != null) {
                            readerContent.append(lineText).append("\n");
                        }
                        bufferedReader.close();

                        // Store the reader and its content in a map
                        readers.put(readerName, readerContent.toString());
                    } catch (IOException e) {
                        displayText("Error creating the reader: " + e.getMessage());
                    }
                } else {
                    displayText("Error: Invalid reader statement.");
                }
            } else if (line.startsWith("if ")) {
                // Written as "if name true cmd else cmd2", exactly five tokens, so each branch is
                // one token with no spaces, for example "if ok true display.time else break*".
                String statement = line.substring(3).trim();
                String[] parts = statement.split(" ");

                if (parts.length == 5) {
                    String stateName = parts[0];
                    // Any word other than "true" means the state is expected to be false.
                    boolean expectedValue = parts[1].equals("true");

                    if (states.containsKey(stateName)) {
                        boolean currentStateValue = states.get(stateName);
                        // Records the expected value, not whether the test passed, for the
                        // isConditionMet branch further down.
                        isConditionMet = expectedValue;

                        if (currentStateValue == expectedValue) {
                            // Execute the command only if the condition is met
                            runCode(parts[2]);
                        } else if (parts.length > 3 && parts[3].equals("else")) {
                            // Execute the corresponding "else" statement if provided
                            runCode(parts[4]);
                        }
                    } else {
                        displayText("Error: State not found in 'if' statement!");
                    }
                } else {
                    displayText("Error: Invalid 'if' statement for 'state' variables!");
                }
            } else if (line.startsWith("iftext ")) {
                // Written as iftext name contains "abc" code, where the value is one token and the
                // code is the rest of the line, joined back with single spaces.
                String[] parts = line.split(" ");
                if (parts.length >= 5) {
                    String keeperName = parts[1];
                    String condition = parts[2]; // Can be "contains" or "="
                    // Every double quote is removed, so "abc" and abc compare the same.
                    String value = parts[3].replaceAll("\"", ""); // Remove double quotes
                    String codeToExecute = String.join(" ", Arrays.copyOfRange(parts, 4, parts.length));

                    if (keepers.containsKey(keeperName)) {
                        String keeperText = keepers.get(keeperName);
                        boolean conditionMet = false;

                        if (condition.equals("contains") && keeperText.contains(value)) {
                            conditionMet = true;
                        } else if (condition.equals("=") && keeperText.equals(value)) {
                            conditionMet = true;
                        }

                        if (conditionMet) {
                            // Execute the below code if the condition is met
                            runCode(codeToExecute);
                        }
                    } else {
                        displayText("Error: Keeper not found in 'iftext' statement.");
                    }
                } else {
                    displayText("Error: Invalid 'iftext' statement.");
                }
            } else if (line.startsWith("container ")) {
                // The name runs from after "container " to the first "{" and the body to the last
                // "}", so braces inside the body are kept.
                int openBraceIndex = line.indexOf("{");
                int closeBraceIndex = line.lastIndexOf("}");
                if (openBraceIndex != -1 && closeBraceIndex != -1 && closeBraceIndex > openBraceIndex) {
                    String containerName = line.substring("container ".length(), openBraceIndex).trim();
                    String containerCode = line.substring(openBraceIndex + 1, closeBraceIndex).trim();

                    // Store the container's code
                    containers.put(containerName, containerCode);
                } else {
                    displayText("Error: Invalid container statement!");
                }
            } else if (line.startsWith("do.container ")) {
                String[] parts = line.split(" ");
                // Exactly two tokens, so container names cannot contain spaces.
                if (parts.length == 2) {
                    String containerName = parts[1];
                    String containerCode = containers.get(containerName);
                    if (containerCode != null) {
                        executeContainer(containerName, containerCode);
                    } else {
                        displayText("Error: Container not found!");
                    }
                } else {
                    displayText("Error: Invalid trigger statement!");
                }
            } else if (line.startsWith("loop ")) {
                String[] parts = line.split(" ");
                if (parts.length >= 3) {
                    // "loop 2 display.time" runs display.time every two seconds, the first run
                    // immediately.
                    int secondsDelay = Integer.parseInt(parts[1]);
                    // The code is taken from the first occurrence of the third token's text
                    // onward, so it keeps its spaces.
                    String codeToRun = line.substring(line.indexOf(parts[2]));

                    // Each loop line starts its own non-daemon Timer thread, which runs runCode
                    // off the event thread and keeps the JVM alive until cancelled.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // Checked before every run; once break* sets the flag, each loop
                            // cancels itself at its next tick, including loops started afterwards.
                            if (!stopLoop) {
                                runCode(codeToRun);
                            } else {
                                timer.cancel(); // Stop the loop
                            }
                        }
                    };

                    // The period is in milliseconds; a delay of 0 or less is rejected by
                    // scheduleAtFixedRate with IllegalArgumentException.
                    timer.scheduleAtFixedRate(task, 0, secondsDelay * 1000);
                } else {
                    displayText("Error: Invalid loop statement!");
                }
            } else if (line.equals("break*")) {
                // Toggle the value of stopLoop
                stopLoop = !stopLoop;
            } else if (line.equals("lcxu ")) {
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String type = parts[1];
                    String operation = parts[2];

                    if (type.equals("-sec")) {
                        if (operation.equals(":login")) {
                            elnetixLoginPassword lockScreen = new elnetixLoginPassword();
                            lockScreen.login();
                        } else if (operation.equals(":logout")) {
                            elnetixLoginPassword lockScreen = new elnetixLoginPassword();
                            lockScreen.logout();
                        } else if (operation.equals(":changepw")) {
                        }
                    } else {
                        displayText("Error: Invalid lcxu statement.");
                    }
                } else {
                    displayText("Error: Invalid lcxu statement!");
                }
            } else if (isConditionMet) {
                runCode(line);
            } else if (line.startsWith("event")) {
                // The limit of 3 keeps any further "-" in the code, so
                // "event-greet-display.text("a-b")" stores display.text("a-b") under greet.
                String[] parts = line.split("-", 3);
                if (parts.length == 3) {
                    String eventName = parts[1];
                    String eventCode = parts[2];
                    events.put(eventName, eventCode);
                } else {
                    displayText("Error: Invalid event declaration!");
                }
            } else if (line.startsWith("trigger ") || line.startsWith("trigger-")) {
                // "trigger " and "trigger-" are the same length, so both "trigger a:b" and
                // "trigger-a:b" pass "a:b" on.
                String eventNames = line.substring("trigger ".length()).trim();
                triggerEvents(eventNames);
            } else if (line.startsWith("file ")) {
                String[] parts = line.split(" ");
                if (parts.length >= 3) {
                    // The operation is matched case-insensitively, so "file CREATE x" works.
                    String operation = parts[1].toLowerCase();
                    String filePath = parts[2];
                    String textToWrite = filePath;

                    // If the path token names a keeper, the keeper's value is used as the path.
                    if (keepers.containsKey(filePath)) {
                        filePath = keepers.get(filePath);
                    }

                    if (operation.equals("create")) {
                        try {
                            File file = new File(filePath);
                            // createNewFile leaves an existing file untouched; any failure is
                            // ignored.
                            if (file.createNewFile()) {
                                // File created successfully
                            }
                        } catch (IOException e) {

                        }
                    } else if (operation.equals("delete")) {
                        File file = new File(filePath);
                        // Failure to delete is silently ignored.
                        if (file.delete()) {
                            // File deleted successfully
                        }
                    } else if (operation.equals("write")) {
                        if (parts.length >= 4) {
                            // The text to write starts at the fourth token, so the rest of the
                            // line, spaces included, is written. If that text is also a keeper
                            // name, the keeper's value is written instead.
                            textToWrite = line.substring(parts[0].length() + parts[1].length() + parts[2].length() + 3);
                            if (keepers.containsKey(textToWrite)) {
                                textToWrite = keepers.get(textToWrite);
                            }
                            try {
                                // FileWriter replaces the file's contents rather than appending.
                                FileWriter writer = new FileWriter(filePath);
                                writer.write(textToWrite);
                                writer.close();
                            } catch (IOException e) {
                                displayText("Error writing to the file: " + e.getMessage());
                            }
                        } else {
                            displayText("Error: Missing text to write.");
                        }
                    } else {
                        displayText("Error: Invalid file operation.");
                    }
                } else {
                    displayText("Error: Invalid file statement.");
                }
            } else if (line.startsWith("prop ")) {
                String[] parts = line.split(" ");
                // Creates a new empty set, replacing any earlier one with the same name.
                if (parts.length == 2) {
                    String propName = parts[1];
                    Properties propFile = new Properties();
                    props.put(propName, propFile);
                } else {
                    displayText("Error: Invalid prop statement!");
                }
            } else if (line.startsWith("prop.set ")) {
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String propName = parts[1];
                    String keyValue = parts[2];
                    // Written as "prop.set cfg key:value"; a value containing ":" splits into too
                    // many parts and is rejected.
                    String[] keyValueParts = keyValue.split(":");
                    if (keyValueParts.length == 2) {
                        String key = keyValueParts[0].trim();
                        String value = keyValueParts[1].trim();
                        Properties propFile = props.get(propName);
                        if (propFile != null) {
                            propFile.setProperty(key, value);
                        } else {
                            displayText("Error: Properties file not found for prop.set!");
                        }
                    } else {
                        displayText("Error: Invalid key-value format for prop.set!");
                    }
                } else {
                    displayText("Error: Invalid prop.set statement!");
                }
            } else if (line.startsWith("propget ")) {
                String[] parts = line.split(" ");
                // With three tokens the value is only displayed; the four-token forms also store
                // it.
                if (parts.length == 3 || parts.length == 4) {
                    String propName = parts[1];
                    String key = parts[2];
                    Properties propFile = props.get(propName);
                    if (propFile != null) {
                        String value = propFile.getProperty(key);
                        if (value != null) {
                            displayText(value);
                            // Determine the type of variable based on the prefix
                            if (line.startsWith("propget keeper ")) {
                                String keeperName = line.split(" ")[3];
                                keepers.put(keeperName, value);
                            } else if (line.startsWith("propget num ")) {
                                String numName = line.split(" ")[3];
                                // A value that is not a decimal integer throws
                                // NumberFormatException out of runCode.
                                nums.put(numName, Integer.parseInt(value));
                            } else if (line.startsWith("propget state ")) {
                                String stateName = line.split(" ")[3];
                                states.put(stateName, Boolean.parseBoolean(value));
                            }
                        } else {
                            displayText("Error: Property not found in propget!");
                        }
                    } else {
                        displayText("Error: Properties file not found for propget!");
                    }
                } else {
                    displayText("Error: Invalid propget statement!");
                }
            } else if (line.startsWith("modifystate ")) {
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String stateName = parts[1];
                    // Unlike state, this only changes a state that already exists.
                    if (states.containsKey(stateName)) {
                        String valueStr = parts[2];
                        if (valueStr.equals("true")) {
                            states.put(stateName, true);
                        } else if (valueStr.equals("false")) {
                            states.put(stateName, false);
                        } else {
                            displayText("Error: Invalid state modification value (must be 'true' or 'false').");
                        }
                    } else {
                        displayText("Error: State not found in state modification!");
                    }
                } else {
                    displayText("Error: Invalid state modification statement!");
                }
            } else if (line.startsWith("modifykeeper ")) {
                String[] parts = line.split(":");
                if (parts.length == 4) {
                    String keeperName = parts[1];
                    if (keepers.containsKey(keeperName)) {
                        if (parts[2].equals("=")) {
                            String newValue = parts[3];
                            newValue = newValue.replace("&n", "\n");
                            keepers.put(keeperName, newValue);
                        } else {
                            displayText("Error: Invalid keeper modification operator!");
                        }
                    } else {
                        displayText("Error: Keeper not found in keeper modification!");
                    }
                } else {
                    displayText("Error: Invalid keeper modification statement!");
                }
            } else if (line.startsWith("display.text(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String content = line.substring(startIndex, endIndex);

                // A fully quoted argument, as in display.text("Hello"), is printed without its
                // quotes.
                if (content.startsWith("\"") && content.endsWith("\"")) {
                    displayText(content.substring(1, content.length() - 1));
                } else if (content.contains(":")) {
                    // With num n = 3 and keeper who = "Bo", display.text("Hi":who:n) prints "Hi Bo
                    // 3": each item is a quoted literal or a variable, joined by spaces, and a
                    // colon in literal text can be written as "&;".
                    String[] items = content.split(":");
                    StringBuilder displayContent = new StringBuilder();
                    boolean isWithinQuotes = false;

                    for (String item : items) {
                        if (item.startsWith("\"") && item.endsWith("\"")) {
                            displayContent.append(item.substring(1, item.length() - 1)); // Remove quotes
                            isWithinQuotes = false;
                        } else if (isWithinQuotes) {
                            displayContent.append(":" + item);
                        } else if (nums.containsKey(item)) {
                            displayContent.append(nums.get(item));
                        } else if (keepers.containsKey(item)) {
                            displayContent.append(keepers.get(item));
                        } else if (states.containsKey(item)) {
                            displayContent.append(states.get(item));
                        } else if (decimals.containsKey(item)) {
                            displayContent.append(decimals.get(item));
                        } else {
                            displayText("Error: Invalid display.text content!");
                            // This return leaves runCode entirely, so the remaining lines of the
                            // same script are not run.
                            return;
                        }

                        if (item.startsWith("\"") && !item.endsWith("\"")) {
                            isWithinQuotes = true;
                        }

                        displayContent.append(" ");
                    }

                    displayText(displayContent.toString().trim());
                } else {
                    displayText("Error: Invalid display.text content!");
                }
            } else if (line.startsWith("decimal ")) {
                // Written as "decimal price(2.5)"; the value is parsed with Double.parseDouble.
                int openParenIndex = line.indexOf("(");
                int closeParenIndex = line.lastIndexOf(")");
                if (openParenIndex != -1 && closeParenIndex != -1 && closeParenIndex > openParenIndex) {
                    String decimalName = line.substring("decimal ".length(), openParenIndex).trim();
                    String decimalValue = line.substring(openParenIndex + 1, closeParenIndex).trim();
                    try {
                        double amount = Double.parseDouble(decimalValue);
                        decimals.put(decimalName, amount);
                    } catch (NumberFormatException e) {
                        displayText("Error: Invalid decimal value!");
                    }
                } else {
                    displayText("Error: Invalid decimal statement!");
                }
            } else if (line.startsWith("display.decimal(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String decimalName = line.substring(startIndex, endIndex);
                if (decimals.containsKey(decimalName)) {
                    // Shows the double in Java's default form, so 2 is displayed as "2.0".
                    displayText(String.valueOf(decimals.get(decimalName)));
                } else {
                    displayText("Error: Decimal not found!");
                }
            } else if (line.startsWith("display.keeper(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String keeperNames = line.substring(startIndex, endIndex);
                // display.keeper(a:b) prints each keeper on its own line, reporting missing ones
                // individually.
                String[] keeperNameArray = keeperNames.split(":");

                for (String keeperName : keeperNameArray) {
                    keeperName = keeperName.trim();
                    if (keepers.containsKey(keeperName)) {
                        String keeperValue = keepers.get(keeperName);
                        displayKeeper(keeperValue);
                    } else {
                        displayText("Error: Keeper not found!");
                    }
                }
            } else if (line.startsWith("display.state(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String stateName = line.substring(startIndex, endIndex).trim();
                if (states.containsKey(stateName)) {
                    displayText("" + states.get(stateName));
                } else {
                    displayText("Error: State not found in display.state() statement!");
                }
            } else if (line.startsWith("display.reader(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String readerName = line.substring(startIndex, endIndex).trim();
                if (readers.containsKey(readerName)) {
                    displayText(readers.get(readerName));
                } else {
                    displayText("Error: Reader not found in display.reader() statement!");
                }
            } else if (line.startsWith("new keeper(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                // The name is not trimmed, and the keeper starts as an empty string.
                String keeperName = line.substring(startIndex, endIndex);
                keepers.put(keeperName, "");
            } else if (line.startsWith("display.num(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String numNames = line.substring(startIndex, endIndex);

                String[] numNameArray = numNames.split(":");
                for (String numName : numNameArray) {
                    numName = numName.trim();
                    if (nums.containsKey(numName)) {
                        int numValue = nums.get(numName);
                        displayNum(numValue);
                    } else {
                        displayText("Error: Num not found!");
                    }
                }
            } else if (line.startsWith("new num(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String numName = line.substring(startIndex, endIndex);
                // The num starts at zero; its name is not trimmed.
                nums.put(numName, 0);
            } else if (line.startsWith("keeper ")) {
                // For "keeper greeting(Hi&nthere)" the name is "greeting" and the stored value is
                // "Hi" and "there" on two lines.
                int startIndex = line.indexOf("keeper ") + "keeper ".length();
                int endIndex = line.indexOf("(");
                if (endIndex != -1) {
                    // Standard keeper declaration
                    String keeperName = line.substring(startIndex, endIndex).trim();
                    startIndex = line.indexOf("(") + 1;
                    // The value runs to the last ")", so it may itself contain parentheses.
                    endIndex = line.lastIndexOf(")");
                    String keeperValue = line.substring(startIndex, endIndex).trim();
                    // Replace &n with newline character
                    keeperValue = keeperValue.replace("&n", "\n");
                    keepers.put(keeperName, keeperValue);
                } else {
                    displayText("Error: Invalid keeper declaration!");
                }
            } else if (line.startsWith("num ")) {
                int startIndex = line.indexOf("num ") + "num ".length();
                int endIndex = line.indexOf("(");
                if (endIndex != -1) {
                    // Standard num declaration
                    String numName = line.substring(startIndex, endIndex).trim();
                    startIndex = line.indexOf("(") + 1;
                    endIndex = line.lastIndexOf(")");
                    String numAmount = line.substring(startIndex, endIndex).trim();
                    try {
                        // Only whole decimal integers are accepted; a value like "2.5" reports an
                        // error instead.
                        int amount = Integer.parseInt(numAmount);
                        nums.put(numName, amount);
                    } catch (NumberFormatException e) {
                        displayText("Error: Invalid num amount!");
                    }
                } else {
                    displayText("Error: Invalid num declaration!");
                }
            } else if (line.startsWith("gui ")) {
                String guiDeclaration = line.substring("gui ".length());
                // Attributes are ":"-separated, as in "gui
                // GUITITLE=Demo.vis=false:size300,200:bcRED:exitdispose".
                String[] attributes = guiDeclaration.split(":");

                String title = "";
                boolean visible = true;
                Dimension size = null;
                Color backgroundColor = null;
                String onExit = "";

                for (String attribute : attributes) {
                    attribute = attribute.trim();
                    if (attribute.startsWith("GUITITLE")) {
                        // Skips "GUITITLE" and the separator character that follows it
                        String titleAttribute = attribute.substring(9);
                        // The title is cut at the first ".", so it cannot contain one; "vis=false"
                        // after it creates the window hidden.
                        String[] titleAttributes = titleAttribute.split("\\.");
                        title = titleAttributes[0].trim();
                        if (titleAttributes.length > 1 && titleAttributes[1].equals("vis=false")) {
                            visible = false;
                        }
                    } else if (attribute.startsWith("size")) {
                        String sizeAttribute = attribute.substring("size".length());
                        String[] sizeAttributes = sizeAttribute.split(",");
                        if (sizeAttributes.length == 2) {
                            try {
                                int width = Integer.parseInt(sizeAttributes[0].trim());
                                int height = Integer.parseInt(sizeAttributes[1].trim());
                                size = new Dimension(width, height);
                            } catch (NumberFormatException e) {
                                displayText("Error: Invalid size declaration!");
                            }
                        } else {
                            displayText("Error: Invalid size declaration!");
                        }
                    } else if (attribute.startsWith("bc")) {
                        String colorAttribute = attribute.substring("bc".length());
                        try {
                            // The name is looked up as a public static field of Color by
                            // reflection, so "RED" and "red" both work and an unknown name reports
                            // an error.
                            backgroundColor = (Color) Color.class.getField(colorAttribute.trim()).get(null);
                        } catch (Exception e) {
                            displayText("Error: Invalid background color!");
                        }
                    } else if (attribute.startsWith("exit")) {
                        String exitAttribute = attribute.substring("exit".length());
                        // Accepted values are "dispose" and "donothing"; anything else, including
                        // no exit attribute, exits the JVM when the window is closed.
                        onExit = exitAttribute.trim();
                    }
                }

                createGUI(title, visible, size, backgroundColor, onExit);
            } else if (line.trim().startsWith("#")) {
                continue;
            }
        }
    }

    /**
     * Container name to its one-line body; several commands run containers by name and see later
     * redefinitions.
     */
    private static Map<String, String> containers = new HashMap<>();

    /**
     * The body is re-read by name and split on ":", each piece run as its own line, so
     * "display.time:break*" runs two statements; the code parameter is not used.
     */
    public static void executeContainer(String containerName, String code) {
        if (containers.containsKey(containerName)) {
            String containerCode = containers.get(containerName);
            String[] containerCodes = containerCode.split(":");

            for (String codeToRun : containerCodes) {
                runCode(codeToRun);
            }
        } else {
            displayText("Error: Container not found!");
        }
    }

    private void displayDecimal(String decimalName) {
        if (decimals.containsKey(decimalName)) {
            double value = decimals.get(decimalName);
            displayText(Double.toString(value));
        } else {
            displayText("Error: Decimal not found!");
        }
    }

    private void executeIfWithCheck(String statement) {
        Pattern pattern = Pattern.compile("if CHECK (\\w+) \\((\\w+)\\) \\{");
        Matcher matcher = pattern.matcher(statement);

        if (matcher.find()) {
            String conditionName = matcher.group(1);
            String scannerName = matcher.group(2);

            String checkCondition = scannerVariables.get(conditionName);
            if (checkCondition != null) {
                boolean checkIsTrue = evaluateCheckCondition(checkCondition, scannerName);

                if (checkIsTrue) {
                    // The code block is always empty here
                    runCode("");
                }
            } else {
                displayText("Error: Check condition '" + conditionName + "' not found.");
            }
        }
    }

    private static boolean evaluateCheckCondition(String condition, String scannerName) {
        // Condition evaluation is not implemented; always false
        return false;
    }

    private void executeScanner(String statement) {
        Pattern pattern = Pattern.compile("scanner (\\w+) (\\d+)");
        Matcher matcher = pattern.matcher(statement);

        if (matcher.find()) {
            String variableName = matcher.group(1);
            int numLinesToScan = Integer.parseInt(matcher.group(2));

            StringBuilder inputBuilder = new StringBuilder();

            for (int i = 0; i < numLinesToScan; i++) {
                String inputLine = JOptionPane.showInputDialog("Enter input for " + variableName);
                if (inputLine == null) {
                    // User cancelled the input dialog
                    break;
                }
                inputBuilder.append(inputLine).append("\n");
            }

            // Store the scanned input in the map
            scannerVariables.put(variableName, inputBuilder.toString());
        }
    }

    private void executeIfBlock(String[] lines) {
        // Find the starting and ending lines of the "if" block
        int startIndex = -1;
        int endIndex = -1;
        int nestedIfCount = 0;

        for (int i = 0; i < lines.length; i++) {
            String currentLine = lines[i].trim();
            if (currentLine.equals("if {")) {
                if (nestedIfCount == 0) {
                    startIndex = i + 1; // Start after "if {"
                }
                nestedIfCount++;
            } else if (currentLine.equals("}")) {
                nestedIfCount--;
                if (nestedIfCount == 0) {
                    endIndex = i; // End before the matching "}"
                    break;
                }
            }
        }

        if (startIndex != -1 && endIndex != -1) {
            // Execute the code inside the "if" block
            StringBuilder ifBlockCode = new StringBuilder();
            for (int i = startIndex; i < endIndex; i++) {
                ifBlockCode.append(lines[i]).append("\n");
            }
            runCode(ifBlockCode.toString());
        }
    }

    /**
     * "&n" becomes a newline and "&;" becomes ":", which lets text that was split on ":" carry a
     * colon. Output goes to the console text area.
     */
    public static void displayText(String text) {
        text = text.replace("&n", "\n");
        text = text.replace("&;", ":");
        // Appended immediately, so these messages can appear before System.out text that was
        // printed earlier but is still waiting in the buffer.
        consoleTextArea.append(text + "\n");
    }

    /**
     * Only "&n" is expanded here, so a keeper containing "&;" is shown literally.
     */
    private static void displayKeeper(String keeper) {
        keeper = keeper.replace("&n", "\n");
        consoleTextArea.append(keeper + "\n");
    }

    /**
     * Prints the integer alone on its own line.
     */
    private static void displayNum(int num) {
        consoleTextArea.append(num + "\n");
    }

    /**
     * Each gui line creates a new window and stores it in currentFrame, replacing the previous
     * reference while the older window stays open.
     */
    private static void createGUI(String title, boolean visible, Dimension size, Color backgroundColor, String onExit) {
        currentFrame = new JFrame(title);
        // Closing is handled entirely by the listener below, which picks the behaviour from
        // onExit.
        currentFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        if (size != null) {
            currentFrame.setSize(size);
        }

        if (backgroundColor != null) {
            currentFrame.getContentPane().setBackground(backgroundColor);
        }

        currentFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent windowEvent) {
                if (onExit.equals("dispose")) {
                    windowEvent.getWindow().dispose();
                } else if (onExit.equals("donothing")) {
                    // Do nothing
                } else {
                    // Any value other than "dispose" or "donothing", including the empty default,
                    // ends the whole JVM, closing the IDE with it.
                    System.exit(0);
                }
            }
        });

        // A window created with vis=false stays hidden, and nothing in this class shows it later.
        currentFrame.setVisible(visible);
    }

    public static void main(String[] args) {

        try {
            // FlatLaf is installed before any Swing component exists; if setup fails the stack
            // trace is printed and the default look and feel is used.
            com.formdev.flatlaf.FlatLightLaf.setup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The constructor builds, shows and wires the window, so the reference is not
                // needed afterwards.
                IDE2 ide = new IDE2();
            }
        });
    }
}
