/*
 * Runs a small line-based scripting language inside a Swing editor window: the constructor builds
 * the editor, console and Run button, and Run hands the editor text to runCode. runCode splits the
 * text on newlines and sends each line to the first branch whose prefix or exact form matches, so
 * branch order decides which command a line becomes. Commands read and write shared static maps of
 * named values (keepers, nums, states, decimals, readers, properties, events, containers,
 * functions, frames) that persist across runs and are visible to every nested call. Conditionals,
 * events, containers, functions and loops work by calling runCode again on a fragment of text, and
 * results appear in the console area through displayText.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import com.formdev.flatlaf.FlatLightLaf;

/**
 * Every member that interpreted code touches is static, so a script, the handlers it wires to
 * buttons, fields and keys, and loop timers all read and write the same maps; constructing another
 * IDE replaces the shared text areas and resets only the maps the constructor reassigns.
 */
public class IDE {

    /**
     * Editor the script is read from on Run; a line starting with '#' during a run also replaces
     * this area's document.
     */
    private static JTextArea codeTextArea;
    /**
     * Read-only output area; displayText, displayKeeper and displayNum append to it, while
     * 'console clear', updateConsoleOutput and runConsoleCommand replace its whole text.
     */
    private static JTextArea consoleTextArea;
    /**
     * Stream installed as System.out by redirectSystemOutput, writing into consoleOutputStream;
     * the diagnostic println calls in the execute.function branch land in that buffer rather than
     * in the console area.
     */
    private static PrintStream consolePrintStream;
    private static ByteArrayOutputStream consoleOutputStream;
    /**
     * String values by name, set by 'keeper', 'new keeper', 'scanner NAME get' and propget; the
     * 'file' branch also uses it to turn a keeper name into a path or into the text to write.
     */
    private static Map<String, String> keepers;
    /**
     * Integer values by name from 'num NAME (n)' and 'new num(NAME)'; display.text looks here
     * first when resolving a colon-separated item.
     */
    private static Map<String, Integer> nums;
    /**
     * Boolean flags by name; 'if' lines only branch on names present here, and 'scanner NAME
     * check' stores its match result here.
     */
    private static Map<String, Boolean> states = new HashMap<>();
    /**
     * Window made by the latest 'gui' line; openFile uses it as the file dialog's parent, so the
     * dialog has no owner until a gui line has run.
     */
    private static JFrame currentFrame;
    private static String[] inputLines;
    static Map<String, String> scannerVariables = new HashMap<>();
    /**
     * Whole file text by reader name, each source line followed by a newline, filled by 'reader
     * NAME PATH'.
     */
    static Map<String, String> readers = new HashMap<>();
    /**
     * In-memory Properties sets by name; 'prop NAME' creates or replaces one, and nothing shown
     * loads them from or saves them to disk.
     */
    static Map<String, Properties> props = new HashMap<>();
    /**
     * Event name to one line of code, filled by 'event-NAME-CODE' lines and run by triggerEvents.
     */
    static Map<String, String> events = new HashMap<>();
    /**
     * Window made by the latest 'frame' line; 'key:' lines attach their listeners to this one
     * instead of looking a frame up by name.
     */
    static JFrame frame;
    /**
     * Windows from 'frame' lines by script name; button, label and field lines look their target
     * up here, so the frame line must run before them.
     */
    static Map<String, JFrame> frames = new HashMap<>();
    /**
     * Shared by every loop timer; 'break*' flips it, and each timer that fires while it is true
     * cancels itself.
     */
    private static boolean stopLoop = false;
    /**
     * Double values by name from 'decimal NAME (x)'.
     */
    private static Map<String, Double> decimals = new HashMap<>();
    private static StyledDocument styledDocument;
    /**
     * Function name to the text between the parentheses of its 'function' line, e.g. 'function
     * add(a, b)' stores 'a, b'; executeFunction uses this text both as the parameter list and as
     * the code it runs.
     */
    private static Map<String, String> functions = new HashMap<>();
    private static Map<String, Map<String, String>> functionVariables = new HashMap<>();
    /**
     * One argument map is pushed per executeFunction call and popped after its runCode returns;
     * the constructor creates the stack, so it must have run before any function call.
     */
    private static Stack<Map<String, String>> functionCallStack;
    static Set<String> executedFunctions = new HashSet<>();
    private static Set<String> calledFunctions = new HashSet<>();

    /**
     * Resets the maps it reassigns (functions, keepers, nums, states and the call stack) but
     * leaves events, readers, props, frames, decimals and containers as they were, then builds and
     * shows the window on the calling thread, which main makes the event dispatch thread.
     */
    public IDE() {
        inputLines = new String[0];
        functions = new HashMap<>();
        functionCallStack = new Stack<>();
        keepers = new HashMap<>();
        nums = new HashMap<>();
        states = new HashMap<>();
        // This local frame shadows the static 'frame' field, so the IDE window itself is never the
        // target of 'key:' lines.
        JFrame frame = new JFrame("CoreLight IDE");
        // Closing the IDE disposes only its own window; frames opened by scripts are closed
        // separately.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(600, 500);
        codeTextArea = new JTextArea(20, 60);
        JScrollPane codeScrollPane = new JScrollPane(codeTextArea);
        // The editor at NORTH keeps its preferred 20-row height, the console at CENTER takes the
        // remaining space, and Run sits at SOUTH.
        frame.getContentPane().add(codeScrollPane, BorderLayout.NORTH);
        // Loads a sample script that exercises each main command; running it unchanged creates,
        // writes and deletes files at the paths it names and opens an input dialog for its scanner
        // line.
        codeTextArea.setText("# Basics:\n"
                + "# Display text, keepers, nums, or, states:\n"
                + "# Text\n"
                + "display.text(\"This is text.&nWe used a next line here!\")\n\n"
                + "# Keeper\n"
                + "keeper hi (This is a keeper.)\n"
                + "display.keeper(hi)\n\n"
                + "# Num\n"
                + "num i (150)\n"
                + "display.num(i)\n\n"
                + "# States\n"
                + "state boolean true\n"
                + "display.state(boolean)\n\n\n"
                + "# File operations\n"
                + "# Create a file\n"
                + "file create C:/Sample/example.txt\n\n"
                + "# Write to a file\n"
                + "file write C:/Sample/example.txt This is basic text\n\n"
                + "# Delete a file\n"
                + "file delete C:/Users/User/Downloads/file.txt\n\n\n\n"
                + "# Advanced:\n"
                + "# Using if statements, creating and reading files, using property files:\n\n"
                + "# If statements using states\n"
                + "# First, we create a state, which if statements can detect\n"
                + "state boolean2 false\n\n"
                + "# Then, we detect the boolean2 state and check if it is false, which it is.\n"
                + "# When printing something using a 'if' statement, never include spaces in the text.\n"
                + "if boolean2 false display.text(\"boolean2=false\") else display.text(\"boolean2=true\")\n\n\n"
                + "# Reading and displaying file text\n"
                + "# Reading text files\n"
                + "reader fileToRead C:/Sample/example.txt\n\n"
                + "# Displaying file contents\n"
                + "display.reader(fileToRead)\n\n\n"
                + "# Property file operations\n"
                + "# Create a property file\n"
                + "prop propertyFile\n\n"
                + "# Add a property and value to a property file\n"
                + "prop.add propertyFile text:Hello!\n"
                + "prop.add propertyFile score:100\n\n"
                + "# Declaring properties in a proprty file\n"
                + "prop.set propertyFile score:100\n"
                + "prop.set propertyFile text:Hello!\n\n"
                + "# Displaying properties from a property file\n"
                + "propget propertyFile text\n"
                + "propget propertyFile score\n\n\n"
                + "# Event operations\n\n"
                + "# Once we got events, there is so much we can do\n"
                + "# Let's create a keeper, then modify it using a scanner\n"
                + "keeper text (Hello!)\n\n"
                + "# Create a scanner\n"
                + "scanner scan get Scanner\n\n"
                + "# Modify the keeper to the scanner input\n"
                + "modifykeeper text scan\n\n"
                + "# Creating an event\n"
                + "# This event will display the input of the scanner\n"
                + "event-displayKeeper-display.keeper(text)\n\n"
                + "# Trigger the event\n"
                + "trigger displayKeeper\n\n\n"
                + "# Application creation\n"
                + "# Create a frame\n"
                + "frame frame1 Nova-300-300\n\n"
                + "# Create a button\n"
                + "button b1-frame1-100-100-Click-displayKeeper\n\n"
                + "# Create a label\n"
                + "label l1-frame1-50-100-Hi");
        consoleTextArea = new JTextArea(10, 60);
        // Users cannot type into the console; it is output only.
        consoleTextArea.setEditable(false);
        JScrollPane consoleScrollPane = new JScrollPane(consoleTextArea);
        frame.getContentPane().add(consoleScrollPane, BorderLayout.CENTER);
        JButton runButton = new JButton("Run");
        runButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each Run starts with an empty console, but named values from earlier runs remain
                // in the static maps.
                consoleTextArea.setText("");
                String code = codeTextArea.getText();
                // Runs on the event dispatch thread, so input dialogs, file I/O and external
                // commands started by the script block the window until they return.
                runCode(code);
            }
        });
        frame.getContentPane().add(runButton, BorderLayout.SOUTH);
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem openMenuItem = new JMenuItem("Open");
        JMenuItem historyMenuItem = new JMenuItem("History of CoreLight");
        openMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openFile();
            }
        });
        // Replaces the editor contents with fixed text, discarding whatever script was there.
        historyMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                codeTextArea.setText("SHORT HISTORY OF THE CORELIGHT PROGRAMMING LANGUAGE\n\n"
                        + "In 2021, Nova Works thought of making a programming language (soon to become CoreLight).\n"
                        + "They have thought of many names, until 2022, they chose ElnetixLang.\n"
                        + "It was programmed in HTML, but was too basic to ever become a programming language.\n\n"
                        + "So, Nova Works, in 2023 started using Java. They programmed a very basic OS..\n\n"
                        + "That OS, became Elnetix Albon. Apps (3) Utilities (1, Notepad)\n"
                        + "4 months later: Elnetix Fun was released to Elnetix Etra, the first, best OS of Elnetix.\n\n"
                        + "When Elnetix Fun was released, it came with 2 apps including: CoreLight IDE, and, DrareRix (discontinued but can still play; buggy).\n"
                        + "CoreLight IDE came with 3 simple types/lines of code including:\n"
                        + "display.text\n"
                        + "keeper\n"
                        + "display.keeper\n\n"
                        + "Those were the only stuff you could use at that time, it was very basic..\n"
                        + "2 months later, CoreLight started being worked on again, and it became popular!\n\n"
                        + "When CoreLight became popular, it gained more people and developers.\n"
                        + "So, Nova Works started developing CoreLight for a while, and today is what it became!\n\n"
                        + "After many months, they have done it. CoreLight now even has it's own programming language on Notepad++! You can use it for free.\n"
                        + "It includes over 5,000 possibilities of what you can do, it is not as versatile as C#, but it is a great foundation to build C#.\n\n"
                        + "*2023, Nova Works*");
            }
        });
        fileMenu.add(openMenuItem);
        fileMenu.add(historyMenuItem);
        menuBar.add(fileMenu);
        frame.setJMenuBar(menuBar);
        frame.setVisible(true);
        // Redirection happens after the window is shown, so System.out output from before this
        // point went to the original stream.
        redirectSystemOutput();
    }

    /**
     * Points System.out at an in-memory buffer and starts a daemon thread that, every 1,000,000 ms
     * (about 16.7 minutes), calls updateConsoleOutput to clear the console; the console area
     * itself is filled by the display methods, not from this buffer.
     */
    private void redirectSystemOutput() {
        consoleOutputStream = new ByteArrayOutputStream();
        consolePrintStream = new PrintStream(consoleOutputStream);
        System.setOut(consolePrintStream);
        Thread consoleReaderThread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    updateConsoleOutput();
                }
            }
        });
        // Daemon status lets the JVM exit when the last window closes even though this loop never
        // ends.
        consoleReaderThread.setDaemon(true);
        consoleReaderThread.start();
    }

    /**
     * Writes a zip beside the folder by appending '.zip' to the path as given, e.g. 'C:/Sample'
     * becomes 'C:/Sample.zip', holding every file beneath it; a missing path or a plain file
     * reports an error instead.
     */
    private static void zipFolder(String folderPath) {
        try {
            File folder = new File(folderPath);
            if (folder.exists() && folder.isDirectory()) {
                String zipFilePath = folderPath + ".zip";
                FileOutputStream fos = new FileOutputStream(zipFilePath);
                ZipOutputStream zos = new ZipOutputStream(fos);

                // Passing the folder as both root and source makes every entry name relative to
                // it.
                zipDirectory(folder, folder, zos);

                // Closing the zip stream writes the archive's central directory and also closes
                // the file stream beneath it.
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
     * Recurses depth-first and adds one entry per regular file and none for directories, so empty
     * subfolders do not appear in the archive.
     */
    private static void zipDirectory(File rootFolder, File sourceFolder, ZipOutputStream zos) throws IOException {
        File[] files = sourceFolder.listFiles();
        byte[] buffer = new byte[1024];

        for (File file : files) {
            if (file.isDirectory()) {
                zipDirectory(rootFolder, file, zos);
            } else {
                FileInputStream fis = new FileInputStream(file);
                // Entry name relative to the root, e.g. root C:/Sample and file
                // C:/Sample/sub/a.txt give 'sub/a.txt', using the forward slashes URIs use.
                String entryName = rootFolder.toURI().relativize(file.toURI()).getPath();
                ZipEntry zipEntry = new ZipEntry(entryName);
                zos.putNextEntry(zipEntry);

                int length;
                // Copies in 1024-byte chunks until read reports the end of the file.
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }

                zos.closeEntry();
                fis.close();
            }
        }
    }

    /**
     * Lets the user pick a file, filtered to one extension, and loads its text into the editor,
     * joining lines with newline characters so runCode sees the same line breaks on any platform;
     * cancelling the dialog changes nothing.
     */
    private static void openFile() {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("CoreLight Files (.corelight)", "corelight");
        fileChooser.setFileFilter(filter);

        int returnVal = fileChooser.showOpenDialog(currentFrame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                StringBuilder text = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    text.append(line).append("\n");
                }

                codeTextArea.setText(text.toString());
            } catch (Exception e) {
                // Read failures go to the console area, not to a dialog.
                displayText("Error opening file: " + e.getMessage());
            }
        }
    }

    /**
     * Unpacks a zip into a folder named after the zip path minus its last extension, e.g.
     * 'C:/data/pack.zip' into 'C:/data/pack', creating directories as needed and overwriting files
     * of the same name.
     */
    private static void extractFolder(String zipFilePath) {
        try {
            File zipFile = new File(zipFilePath);
            if (zipFile.exists()) {
                // The regex removes a final dot and everything after it when that suffix has no
                // further dot, so 'a.b.zip' becomes 'a.b'.
                String folderPath = zipFilePath.replaceFirst("[.][^.]+$", "");
                File destFolder = new File(folderPath);
                // The canonical form resolves '..' and symbolic links so it can be compared with
                // each entry's canonical path below.
                String destPath = destFolder.getCanonicalPath();

                byte[] buffer = new byte[1024];
                ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
                ZipEntry zipEntry = zis.getNextEntry();

                while (zipEntry != null) {
                    String entryName = zipEntry.getName();
                    File newFile = new File(destFolder, entryName);
                    String newPath = newFile.getCanonicalPath();
                    // An entry must resolve to the destination itself or somewhere below it; with
                    // destination C:/data/pack, the entry '../x.txt' resolves to C:/data/x.txt,
                    // fails both tests and aborts the extraction with an error in the console,
                    // while files written before it stay on disk.
                    if (!newPath.equals(destPath) && !newPath.startsWith(destPath + File.separator)) {
                        zis.close();
                        throw new IOException("Entry is outside of the target folder: " + entryName);
                    }

                    if (zipEntry.isDirectory()) {
                        newFile.mkdirs();
                    } else {
                        // Creates the parent folders of a file entry, since an archive may list a
                        // file before, or without, its directory entry.
                        new File(newFile.getParent()).mkdirs();
                        FileOutputStream fos = new FileOutputStream(newFile);

                        int length;
                        // zis.read returns only the current entry's bytes and gives -1 at that
                        // entry's end, which ends the loop.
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
     * Clears the console on the event dispatch thread; the redirect thread's loop is its only
     * caller.
     */
    private static void updateConsoleOutput() {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                consoleTextArea.setText("");
            }
        });
    }

    /**
     * Runs each colon-separated event name in order, e.g. 'a:b' runs a's code then b's; an unknown
     * name prints an error and the rest still run. Button, text-field and key handlers call this
     * at event time, so events see the maps' current values then.
     */
    public static void triggerEvents(String eventNames) {
        String[] eventNamesArray = eventNames.split(":");
        for (String eventName : eventNamesArray) {
            if (events.containsKey(eventName)) {
                String eventCode = events.get(eventName);
                // Event code is parsed anew by runCode on every trigger.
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
     * Binds trimmed arguments to the trimmed parameter names from the stored text, pushes that map
     * for the call's duration and runs the stored text; a count mismatch or unknown name only
     * prints an error.
     */
    private static void executeFunction(String functionName, String[] args) {
        if (functions.containsKey(functionName)) {
            String functionCode = functions.get(functionName);
            Map<String, String> variables = new HashMap<>();
            // An empty parameter text gives zero parameters, because splitting an empty string
            // would return one empty element.
            String[] paramList = functionCode.isEmpty() ? new String[0] : functionCode.split(",");
            // For 'function add(a, b)' called with 'x, y', params ['a', ' b'] and args ['x', ' y']
            // both have length 2, and after trimming the map holds a=x and b=y.
            if (args.length != paramList.length) {
                displayText("Error: Number of arguments does not match the function definition.");
                return;
            }
            for (int i = 0; i < args.length; i++) {
                variables.put(paramList[i].trim(), args[i].trim());
            }
            // A copy of the argument map goes on the stack so each nested call has its own frame;
            // runCode does not read the stack, so names are still resolved only through the static
            // maps.
            functionCallStack.push(new HashMap<>(variables));
            runCode(functionCode);
            functionCallStack.pop();
        } else {
            displayText("Error: Function '" + functionName + "' not found.");
        }
    }

    public static String getUserInput(String prompt) {
        return JOptionPane.showInputDialog(prompt);
    }

    /**
     * Runs the text through 'cmd.exe /c', so it needs Windows; standard output is read to the end,
     * then replaces the console contents, and a line with the exit code is appended. Standard
     * error is not read, so error text from the command does not appear.
     */
    private static void runConsoleCommand(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"cmd.exe", "/c", command});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
            // waitFor comes after the read loop, which ends only when the process closes its
            // output.
            int exitCode = process.waitFor();
            consoleTextArea.setText(output.toString());
            displayText("Command executed with exit code: " + exitCode);
        } catch (IOException | InterruptedException e) {
            displayText("Error executing console command: " + e.getMessage());
        }
    }

    /**
     * Interprets the text line by line: the first branch whose test matches handles a line, and a
     * line matching none, such as 'prop.add ...' or any indented line, is skipped without a
     * message. Most branches split on single spaces or dashes, so values containing those
     * separators change the token counts the branches expect.
     */
    public static void runCode(String code) {
        // Set by an 'if' line to its expected value and kept for the rest of this call; see the
        // branch further down that forwards lines while it is true.
        boolean isConditionMet = false;
        // Lines are neither trimmed nor stripped of carriage returns here, so a command must start
        // at column zero.
        String[] lines = code.split("\n");
        for (String line : lines) {
            // 'scanner NAME check TEXT' prompts with TEXT and sets state NAME to whether the reply
            // equals TEXT exactly; 'scanner NAME get PROMPT' stores the reply in keeper NAME.
            // Exactly four space-separated tokens are required, so the prompt cannot contain
            // spaces.
            if (line.startsWith("scanner ")) {
                String[] parts = line.split(" ");
                if (parts.length == 4) {
                    String scannerName = parts[1];
                    String action = parts[2];
                    String input = parts[3];
                    if (action.equals("check")) {
                        String userInput = JOptionPane.showInputDialog(input);
                        if (input.equals(userInput)) {
                            states.put(scannerName, true);
                        } else {
                            states.put(scannerName, false);
                        }
                    } else if (action.equals("get")) {
                        String userInput = JOptionPane.showInputDialog(input);
                        // A cancelled dialog stores null, which modifykeeper later reports as a
                        // missing scanner value.
                        keepers.put(scannerName, userInput);
                    } else {
                        displayText("Error: Invalid scanner action. Use 'check' or 'get'.");
                    }
                } else {
                    displayText("Error: Invalid scanner statement.");
                }
            } else if (line.startsWith("function ")) {
                int openParenIndex = line.indexOf("(");
                int closeParenIndex = line.indexOf(")");
                if (openParenIndex != -1 && closeParenIndex != -1 && closeParenIndex > openParenIndex) {
                    // 9 is the length of 'function ', so the name is everything between that
                    // prefix and the first '('.
                    String functionName = line.substring(9, openParenIndex).trim();
                    String functionArgs = line.substring(openParenIndex + 1, closeParenIndex).trim();
                    functions.put(functionName, functionArgs);
                } else {
                    displayText("Error: Invalid function statement!");
                }
            } else if (line.startsWith("execute.function ")) {
                String[] parts = line.split("\\s+");
                if (parts.length >= 2) {
                    String functionName = parts[1];
                    functionName = functionName.replaceAll("\\(.*|\\W", "");
                    int openParenIndex = line.indexOf("(");
                    int closeParenIndex = line.lastIndexOf(")");
                    if (openParenIndex != -1 && closeParenIndex != -1 && closeParenIndex > openParenIndex) {
                        String functionArgs = line.substring(openParenIndex + 1, closeParenIndex).trim();
                        // These diagnostics go to System.out, which redirectSystemOutput points at
                        // an in-memory buffer, so they do not show in the console area.
                        System.out.println("Function Call: " + functionName);
                        System.out.println("Function Args: " + functionArgs);
                        if (functions.containsKey(functionName)) {
                            System.out.println("Function found in registry.");
                            if (!functionArgs.isEmpty()) {
                                System.out.println("Function has arguments.");
                                String[] args = functionArgs.split(",");
                                System.out.println("Arguments: " + Arrays.toString(args));
                                // Compares comma counts of the call and the stored parameter text,
                                // e.g. 'x,y' against 'a, b' is 2 against 2; executeFunction checks
                                // the count again.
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
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String frameName = parts[1];
                    String frameAttributes = parts[2];
                    String[] frameAttributeParts = frameAttributes.split("-");
                    if (frameAttributeParts.length == 3) {
                        String title = frameAttributeParts[0];
                        // Non-numeric sizes throw NumberFormatException, which is not caught here
                        // and propagates out of runCode, ending the run.
                        int sizeX = Integer.parseInt(frameAttributeParts[1]);
                        int sizeY = Integer.parseInt(frameAttributeParts[2]);
                        frame = new JFrame();
                        frame.setTitle(title);
                        frame.setSize(new Dimension(sizeX, sizeY));
                        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        // With a null layout, components added by button, label and field lines
                        // are placed only by their setBounds coordinates.
                        frame.setLayout(null);
                        frame.setVisible(true);
                        frames.put(frameName, frame);
                    } else {
                        displayText("Error: Invalid frame attributes format!");
                    }
                } else {
                    displayText("Error: Invalid frame statement!");
                }
            } else if (line.startsWith("button ")) {
                String[] parts = line.split("-");
                if (parts.length == 6) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    String eventToRun = parts[5];
                    if (frames.containsKey(frameName)) {
                        JButton button = new JButton(text);
                        button.setBounds(x, y, 100, 30);
                        // Event names are captured now but resolved at click time, so the event
                        // may be declared after the button line.
                        button.addActionListener(e -> {
                            triggerEvents(eventToRun);
                        });
                        frames.get(frameName).add(button);
                    } else {
                        displayText("Error: Frame not found for the button!");
                    }
                } else {
                    displayText("Error: Invalid button statement!");
                }
            } else if (line.startsWith("label ")) {
                String[] parts = line.split("-");
                if (parts.length == 5) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    if (frames.containsKey(frameName)) {
                        JLabel label = new JLabel(text);
                        label.setBounds(x, y, 200, 30);
                        frames.get(frameName).add(label);
                    } else {
                        displayText("Error: Frame not found for the label!");
                    }
                } else {
                    displayText("Error: Invalid label statement!");
                }
            } else if (line.startsWith("field ")) {
                String[] parts = line.split("-");
                if (parts.length == 6) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    String eventToRun = parts[5];
                    if (frames.containsKey(frameName)) {
                        JTextField textField = new JTextField(text);
                        textField.setBounds(x, y, 100, 30);
                        textField.addActionListener(e -> {
                            triggerEvents(eventToRun);
                        });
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
                    if (consoleCommand.equals("clear")) {
                        consoleTextArea.setText("");
                    } else if (consoleCommand.equals("run")) {
                        if (parts.length == 3) {
                            String containerName = parts[2];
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
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String operation = parts[1];
                    String path = parts[2];
                    File folder = new File(path);
                    if (operation.equals("create")) {
                        if (!folder.exists()) {
                            if (folder.mkdirs()) {
                            } else {
                            }
                        }
                    } else if (operation.equals("delete")) {
                        if (folder.exists()) {
                            if (folder.delete()) {
                            } else {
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
                    zipFolder(folderPath);
                } else {
                    displayText("Error: Invalid folder.zip statement!");
                }
            } else if (line.startsWith("folder.extract ")) {
                String[] parts = line.split(" ");
                if (parts.length == 2) {
                    String zipFilePath = parts[1];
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
                String[] parts = line.split(" ", 4);
                if (parts.length == 4) {
                    String commandKeyword = parts[2].trim();
                    String keeperName = parts[3].trim();
                    if (keepers.containsKey(keeperName)) {
                        String storedCommand = keepers.get(keeperName);
                        String fullCommand = storedCommand.replace("{command}", commandKeyword);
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
                if (parts.length == 3) {
                    String keyToPress = parts[1];
                    String eventToRun = parts[2];
                    KeyListener keyListener = new KeyAdapter() {
                        @Override
                        public void keyPressed(KeyEvent e) {
                            if (KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase(keyToPress)) {
                                triggerEvents(eventToRun);
                            }
                        }
                    };
                    // The frame is made focusable and asks for focus so its key events reach the
                    // listener.
                    frame.addKeyListener(keyListener);
                    frame.setFocusable(true);
                    frame.requestFocusInWindow();
                } else {
                    displayText("Error: Invalid key statement!");
                }
            } else if (line.startsWith("new run(runCode) {") && line.endsWith("}")) {
                // Such blocks are recognized but not executed
            } else if (line.startsWith("state ")) {
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String stateName = parts[1];
                    String stateValueStr = parts[2];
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
                String[] parts = line.split(" ");
                if (parts.length >= 3) {
                    String readerName = parts[1];
                    String filePath = parts[2];
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new FileReader(filePath));
                        StringBuilder readerContent = new StringBuilder();
                        String lineText;
                        while ((lineText = bufferedReader.readLine()) != null) {
                            readerContent.append(lineText).append("\n");
                        }
                        bufferedReader.close();
                        readers.put(readerName, readerContent.toString());
                    } catch (IOException e) {
                        displayText("Error creating the reader: " + e.getMessage());
                    }
                } else {
                    displayText("Error: Invalid reader statement.");
                }
            } else if (line.startsWith("if ")) {
                String statement = line.substring(3).trim();
                String[] parts = statement.split(" ");
                if (parts.length == 5) {
                    String stateName = parts[0];
                    boolean expectedValue = parts[1].equals("true");
                    if (states.containsKey(stateName)) {
                        boolean currentStateValue = states.get(stateName);
                        // The flag records the expected value, not whether the states matched, and
                        // it is set even when neither THEN nor ELSE runs.
                        isConditionMet = expectedValue;
                        if (currentStateValue == expectedValue) {
                            runCode(parts[2]);
                        } else if (parts.length > 3 && parts[3].equals("else")) {
                            runCode(parts[4]);
                        }
                    } else {
                        displayText("Error: State not found in 'if' statement!");
                    }
                } else {
                    displayText("Error: Invalid 'if' statement for 'state' variables!");
                }
            } else if (line.startsWith("iftext ")) {
                String[] parts = line.split(" ");
                if (parts.length >= 5) {
                    String keeperName = parts[1];
                    String condition = parts[2];
                    String value = parts[3].replaceAll("\"", "");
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
                            runCode(codeToExecute);
                        }
                    } else {
                        displayText("Error: Keeper not found in 'iftext' statement.");
                    }
                } else {
                    displayText("Error: Invalid 'iftext' statement.");
                }
            } else if (line.startsWith("container ")) {
                int openBraceIndex = line.indexOf("{");
                int closeBraceIndex = line.lastIndexOf("}");
                if (openBraceIndex != -1 && closeBraceIndex != -1 && closeBraceIndex > openBraceIndex) {
                    String containerName = line.substring(10, openBraceIndex).trim();
                    String containerCode = line.substring(openBraceIndex + 1, closeBraceIndex).trim();
                    containers.put(containerName, containerCode);
                } else {
                    displayText("Error: Invalid container statement!");
                }
            } else if (line.startsWith("do.container ")) {
                String[] parts = line.split(" ");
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
                    int secondsDelay = Integer.parseInt(parts[1]);
                    String codeToRun = line.substring(line.indexOf(parts[2]));
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (!stopLoop) {
                                runCode(codeToRun);
                            } else {
                                timer.cancel();
                            }
                        }
                    };
                    // A period of zero makes scheduleAtFixedRate throw IllegalArgumentException,
                    // so SECONDS must be at least 1; the task runs on the timer thread, not the
                    // event dispatch thread.
                    timer.scheduleAtFixedRate(task, 0, secondsDelay * 1000);
                } else {
                    displayText("Error: Invalid loop statement!");
                }
            } else if (line.equals("break*")) {
                stopLoop = !stopLoop;
            } else if (isConditionMet) {
                runCode(line);
            } else if (line.startsWith("event")) {
                String[] parts = line.split("-", 3);
                if (parts.length == 3) {
                    String eventName = parts[1];
                    String eventCode = parts[2];
                    events.put(eventName, eventCode);
                } else {
                    displayText("Error: Invalid event declaration!");
                }
            } else if (line.startsWith("trigger ") || line.startsWith("trigger-")) {
                String eventNames = line.substring(8).trim();
                triggerEvents(eventNames);
            } else if (line.startsWith("file ")) {
                String[] parts = line.split(" ");
                if (parts.length >= 3) {
                    String operation = parts[1].toLowerCase();
                    String filePath = parts[2];
                    String textToWrite = filePath;
                    if (keepers.containsKey(filePath)) {
                        filePath = keepers.get(filePath);
                    }
                    if (operation.equals("create")) {
                        try {
                            File file = new File(filePath);
                            if (file.createNewFile()) {
                            } else {
                            }
                        } catch (IOException e) {
                        }
                    } else if (operation.equals("delete")) {
                        File file = new File(filePath);
                        if (file.delete()) {
                        } else {
                        }
                    } else if (operation.equals("write")) {
                        if (parts.length >= 4) {
                            // The text runs from the fourth token to the end of the line, keeping
                            // spaces. For example, "file write C:/a.txt Hello there" writes "Hello
                            // there". If the text names a keeper, that keeper's value is written
                            // instead. FileWriter replaces any existing content.
                            textToWrite = line.substring(parts[0].length() + parts[1].length() + parts[2].length() + 3);
                            if (keepers.containsKey(textToWrite)) {
                                textToWrite = keepers.get(textToWrite);
                            }
                            try {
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
                if (parts.length == 3 || parts.length == 4) {
                    String propName = parts[1];
                    String key = parts[2];
                    Properties propFile = props.get(propName);
                    if (propFile != null) {
                        String value = propFile.getProperty(key);
                        if (value != null) {
                            displayText(value);
                            if (line.startsWith("propget keeper ")) {
                                String keeperName = line.split(" ")[3];
                                keepers.put(keeperName, value);
                            } else if (line.startsWith("propget num ")) {
                                String numName = line.split(" ")[3];
                                // A value that is not an int literal throws NumberFormatException
                                // out of runCode.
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
                if (content.startsWith("\"") && content.endsWith("\"")) {
                    displayText(content.substring(1, content.length() - 1));
                } else if (content.contains(":")) {
                    String[] items = content.split(":");
                    StringBuilder displayContent = new StringBuilder();
                    boolean isWithinQuotes = false;
                    for (String item : items) {
                        if (item.startsWith("\"") && item.endsWith("\"")) {
                            displayContent.append(item.substring(1, item.length() - 1));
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
                            // An unknown item prints one error and returns from runCode, so the
                            // remaining lines of this call are not run.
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
                int openParenIndex = line.indexOf("(");
                int closeParenIndex = line.lastIndexOf(")");
                if (openParenIndex != -1 && closeParenIndex != -1 && closeParenIndex > openParenIndex) {
                    String decimalName = line.substring(8, openParenIndex).trim();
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
                    // Printed in Double's string form, e.g. 1e3 shows as 1000.0.
                    displayText(String.valueOf(decimals.get(decimalName)));
                } else {
                    displayText("Error: Decimal not found!");
                }
            } else if (line.startsWith("display.keeper(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String keeperNames = line.substring(startIndex, endIndex);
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
                    displayText(String.valueOf(states.get(stateName)));
                } else {
                    displayText("Error: State not found in display.state() statement!");
                }
            } else if (line.startsWith("display.reader(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
                String readerName = line.substring(startIndex, endIndex).trim();
                if (readers.containsKey(readerName)) {
                    // The stored text already ends with a newline and displayText adds one more,
                    // so a blank line follows the contents of a non-empty file.
                    displayText(readers.get(readerName));
                } else {
                    displayText("Error: Reader not found in display.reader() statement!");
                }
            } else if (line.startsWith("new keeper(") && line.endsWith(")")) {
                int startIndex = line.indexOf("(") + 1;
                int endIndex = line.lastIndexOf(")");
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
                nums.put(numName, 0);
            } else if (line.startsWith("keeper ")) {
                int startIndex = line.indexOf("keeper ") + "keeper ".length();
                int endIndex = line.indexOf("(");
                if (endIndex != -1) {
                    String keeperName = line.substring(startIndex, endIndex).trim();
                    startIndex = line.indexOf("(") + 1;
                    endIndex = line.lastIndexOf(")");
                    String keeperValue = line.substring(startIndex, endIndex).trim();
                    keeperValue = keeperValue.replace("&n", "\n");
                    keepers.put(keeperName, keeperValue);
                } else {
                    displayText("Error: Invalid keeper declaration!");
                }
            } else if (line.startsWith("num ")) {
                int startIndex = line.indexOf("num ") + "num ".length();
                int endIndex = line.indexOf("(");
                if (endIndex != -1) {
                    String numName = line.substring(startIndex, endIndex).trim();
                    startIndex = line.indexOf("(") + 1;
                    endIndex = line.lastIndexOf(")");
                    String numAmount = line.substring(startIndex, endIndex).trim();
                    try {
                        int amount = Integer.parseInt(numAmount);
                        nums.put(numName, amount);
                    } catch (NumberFormatException e) {
                        displayText("Error: Invalid num amount!");
                    }
                } else {
                    displayText("Error: Invalid num declaration!");
                }
            } else if (line.startsWith("gui ")) {
                String guiDeclaration = line.substring(4);
                String[] attributes = guiDeclaration.split(":");
                String title = "";
                boolean visible = true;
                Dimension size = null;
                Color backgroundColor = null;
                String onExit = "";
                for (String attribute : attributes) {
                    attribute = attribute.trim();
                    if (attribute.startsWith("GUITITLE")) {
                        // 9 skips 'GUITITLE' plus one separator character; text after the first
                        // dot is not part of the title, and '.vis=false' there hides the window.
                        String titleAttribute = attribute.substring(9);
                        String[] titleAttributes = titleAttribute.split("\\.");
                        title = titleAttributes[0].trim();
                        if (titleAttributes.length > 1 && titleAttributes[1].equals("vis=false")) {
                            visible = false;
                        }
                    } else if (attribute.startsWith("size")) {
                        String sizeAttribute = attribute.substring(4);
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
                        String colorAttribute = attribute.substring(2);
                        try {
                            // Reads a public static Color field by name via reflection, so both
                            // 'RED' and 'red' work, while any other name reports an error and
                            // leaves the default background.
                            backgroundColor = (Color) Color.class.getField(colorAttribute.trim()).get(null);
                        } catch (Exception e) {
                            displayText("Error: Invalid background color!");
                        }
                    } else if (attribute.startsWith("exit")) {
                        String exitAttribute = attribute.substring(4);
                        onExit = exitAttribute.trim();
                    }
                }
                // Runs even when some attributes failed to parse, using an empty title, no size or
                // the default background for whatever is missing.
                createGUI(title, visible, size, backgroundColor, onExit);
            } else if (line.trim().startsWith("#")) {
                DefaultStyledDocument document = new DefaultStyledDocument();
                StyleContext styleContext = new StyleContext();
                try {
                    document.insertString(0, codeTextArea.getText(), null);
                } catch (BadLocationException ex) {
                    Logger.getLogger(IDE.class.getName()).log(Level.SEVERE, null, ex);
                }
                Style commentStyle = styleContext.addStyle("CommentStyle", null);
                StyleConstants.setForeground(commentStyle, Color.GREEN);
                int position = 0;
                int startIndex = codeTextArea.getText().indexOf(line, position);
                int endIndex = startIndex + line.length();
                document.setCharacterAttributes(startIndex, endIndex - startIndex, commentStyle, false);
                codeTextArea.setDocument(document);
            }

        }
    }

    /**
     * Container name to its body text, filled by 'container' lines and read by 'console run' and
     * 'do.container'.
     */
    private static Map<String, String> containers = new HashMap<>();

    /**
     * The code argument is not used; the body is read from containers by name, split on ':' and
     * each piece run as its own line, e.g. 'display.time:display.state(b)' runs both in order, and
     * a colon inside a statement, such as between display.text items, splits it too.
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
                    runCode("");
                }
            } else {
                displayText("Error: Check condition '" + conditionName + "' not found.");
            }
        }
    }

    private static boolean evaluateCheckCondition(String condition, String scannerName) {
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
                    break; // User canceled
                }
                inputBuilder.append(inputLine).append("\n");
            }
            scannerVariables.put(variableName, inputBuilder.toString());
            return;
        }
    }

    private void executeIfBlock(String[] lines) {
        int startIndex = -1;
        int endIndex = -1;
        int nestedIfCount = 0;
        for (int i = 0; i < lines.length; i++) {
            String currentLine = lines[i].trim();

            if (currentLine.equals("if {")) {
                if (nestedIfCount == 0) {
                    startIndex = i + 1; // Start of the if block
                }
                nestedIfCount++;
            } else if (currentLine.equals("}")) {
                nestedIfCount--;

                if (nestedIfCount == 0) {
                    endIndex = i; // End of the if block
                    break;
                }
            }
        }

        if (startIndex != -1 && endIndex != -1) {
            StringBuilder ifBlockCode = new StringBuilder();

            for (int i = startIndex; i < endIndex; i++) {
                ifBlockCode.append(lines[i]).append("\n");
            }

            runCode(ifBlockCode.toString());
        }
    }

    /**
     * '&n' becomes a newline and a newline is always appended, so each message starts on a fresh
     * console line; e.g. 'A&nB' shows A and B on separate lines.
     */
    public static void displayText(String text) {
        text = text.replace("&n", "\n");
        consoleTextArea.append(text + "\n");
    }

    /**
     * Same '&n' conversion as displayText; keeper values set through 'keeper' lines were already
     * converted, so this matters for values from scanners or properties.
     */
    private static void displayKeeper(String keeper) {
        keeper = keeper.replace("&n", "\n");
        consoleTextArea.append(keeper + "\n");
    }

    private static void displayNum(int num) {
        consoleTextArea.append(num + "\n");
    }

    /**
     * Builds the window a gui line describes and keeps it in currentFrame, replacing any earlier
     * one. On close, 'dispose' closes only this window, 'donothing' ignores the close, and any
     * other value, including the default empty text, calls System.exit(0), which ends the IDE as
     * well.
     */
    private static void createGUI(String title, boolean visible, Dimension size, Color backgroundColor, String onExit) {
        currentFrame = new JFrame(title);
        // DO_NOTHING_ON_CLOSE hands every close decision to the listener below.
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
                } else if (!onExit.equals("donothing")) {
                    System.exit(0);
                }
            }
        });
        currentFrame.setVisible(visible);
    }

    /**
     * Installs the FlatLaf light look and feel before any component exists, then creates the IDE
     * on the event dispatch thread as Swing requires; if setup throws, only a stack trace is
     * printed and the default look is used.
     */
    public static void main(String[] args) {
        try {
            FlatLightLaf.setup();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new IDE();
            }
        });
    }

}
