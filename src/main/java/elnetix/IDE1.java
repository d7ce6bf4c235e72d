/*
 * Implements a Swing editor that interprets a line-based scripting language. The constructor
 * builds a window with a code area, a console area and a Run button, and Run passes the editor
 * text to runCode. runCode splits the text on newlines and sends each line through one long
 * if-else chain of prefix and equality tests, so the first matching test wins and the order of
 * branches matters. Script variables live in static maps (keepers, nums, states, decimals,
 * readers, props, events, containers, frames) shared by every runCode call, including the nested
 * ones started by if, iftext, events, containers, loops, functions and buttons. Printed output
 * goes through displayText and its siblings into whichever text area outputArea points at when the
 * call is made.
 */
package elnetix;

import com.formdev.flatlaf.FlatLightLaf;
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
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * All interpreter state is held in static fields, so every window, event handler and timer task
 * shares one set of variables; building a second IDE1 empties some of those maps but not others.
 */
public class IDE1 {

    /**
     * The editor holding the script; Run reads its whole text, and both Open and the history menu
     * item overwrite it.
     */
    private static JTextArea codeTextArea;
    /**
     * Read-only console area; each Run clears it and makes it the output target.
     */
    private static JTextArea consoleTextArea;
    /**
     * Target of all display output. It starts as commandPanel.jTextArea1 and is switched to
     * consoleTextArea when Run is pressed, so output produced before the first Run press goes to
     * that other area.
     */
    static JTextArea outputArea = commandPanel.jTextArea1;
    /**
     * Installed as System.out by redirectSystemOutput, so println calls anywhere in the JVM write
     * into consoleOutputStream's byte buffer.
     */
    private static PrintStream consolePrintStream;
    private static ByteArrayOutputStream consoleOutputStream;
    /**
     * Keeper variables, mapping names to text. Scanner get answers are stored here too, which is
     * why modifykeeper can copy from a scanner's name.
     */
    private static Map<String, String> keepers;
    /**
     * Num variables, mapping names to ints; filled by num, new num and propget num.
     */
    private static Map<String, Integer> nums;
    /**
     * State variables, mapping names to booleans; written by state, modifystate, scanner check and
     * propget state, and read by if and display.state.
     */
    private static Map<String, Boolean> states = new HashMap<>();
    /**
     * The window most recently built by a gui statement; it is also the parent of the Open dialog,
     * which has no parent window until a gui line has run.
     */
    private static JFrame currentFrame;
    /**
     * Answers collected by handleScannerCommand, one array slot per prompted line.
     */
    private static String[] inputLines;
    /**
     * Multi-line answers from executeScanner, keyed by variable name and read by
     * executeIfWithCheck.
     */
    static Map<String, String> scannerVariables = new HashMap<>();
    /**
     * Whole contents of files loaded by reader statements, keyed by reader name.
     */
    static Map<String, String> readers = new HashMap<>();
    /**
     * In-memory property sets created by prop and filled by prop.set, keyed by the name given to
     * prop.
     */
    static Map<String, Properties> props = new HashMap<>();
    /**
     * Maps each event name to one line of script, which triggerEvents runs through runCode.
     */
    static Map<String, String> events = new HashMap<>();
    /**
     * The last window created by a frame statement. key: statements attach their listener to this
     * window, so a frame line must run before any key: line.
     */
    static JFrame frame;
    /**
     * Windows from frame statements, by name; button, label and field statements look up their
     * parent window here.
     */
    static Map<String, JFrame> frames = new HashMap<>();
    
    /**
     * Shared by every loop timer. break* flips it, and each timer checks it on every tick.
     */
    private static boolean stopLoop = false;
    /**
     * Decimal variables, mapping names to doubles.
     */
    private static Map<String, Double> decimals = new HashMap<>();
    private static StyledDocument styledDocument;
    
    // For functions
    private static Map<String, String> functions = new HashMap<>();
    private static Map<String, Map<String, String>> functionVariables = new HashMap<>();
    /**
     * executeFunction pushes a copy of its argument map before running and pops it afterwards, so
     * the stack depth matches the current nesting of function calls.
     */
    private static Stack<Map<String, String>> functionCallStack = new Stack<>();
    static Set<String> executedFunctions = new HashSet<>();
    private static Set<String> calledFunctions = new HashSet<>();
    
    /**
     * Builds and shows the IDE window. main schedules it on the Swing event thread. It empties
     * inputLines, functions, functionCallStack, keepers, nums and states, while events, readers,
     * props, containers, decimals and frames keep their contents.
     */
    public IDE1() {
        inputLines = new String[0];
        functions = new HashMap<>();
        functionCallStack = new Stack<>();
        keepers = new HashMap<>();
        nums = new HashMap<>();
        states = new HashMap<>();
        // This local window is separate from the static frame field, which only frame statements
        // set.
        JFrame frame = new JFrame("CoreLight IDE");
        // DISPOSE_ON_CLOSE releases only this window instead of calling System.exit.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(600, 500);
        
        // Create the code text area
        codeTextArea = new JTextArea(20, 60);
        JScrollPane codeScrollPane = new JScrollPane(codeTextArea);
        // The code area sits NORTH with 20 rows, the console takes the CENTER space and the Run
        // button goes SOUTH.
        frame.getContentPane().add(codeScrollPane, BorderLayout.NORTH);

        // Set a multi-line example code with explanations
        String exampleCode = "# Basics:\n" +
                "# Display text, keepers, nums, or, states:\n" +
                "# Text\n" +
                "display.text(\"This is text.&nWe used a next line here!\")\n" +
                "\n" +
                "# Keeper\n" +
                "keeper hi (This is a keeper.)\n" +
                "display.keeper(hi)\n" +
                "\n" +
                "# Num\n" +
                "num i (150)\n" +
                "display.num(i)\n" +
                "\n" +
                "# States\n" +
                "state boolean true\n" +
                "display.state(boolean)\n" +
                "\n" +
                "\n" +
                "# File operations\n" +
                "# Create a file\n" +
                "file create C:/Luzaet/example.txt\n" +
                "\n" +
                "# Write to a file\n" +
                "file write C:/Luzaet/example.txt This is basic text\n" +
                "\n" +
                "# Delete a file\n" +
                "file delete C:/Users/User/Downloads/file.txt\n" +
                "\n" +
                "\n" +
                "\n" +
                "# Advanced:\n" +
                "# Using if statements, creating and reading files, using property files:\n" +
                "\n" +
                "# If statements using states\n" +
                "# First, we create a state, which if statements can detect\n" +
                "state boolean2 false\n" +
                "\n" +
                "# Then, we detect the boolean2 state and check if it is false, which it is.\n" +
                "# When printing something using a 'if' statement, never include spaces in the text.\n" +
                "if boolean2 false display.text(\"boolean2=false\") else display.text(\"boolean2=true\")\n" +
                "\n" +
                "\n" +
                "# Reading and displaying file text\n" +
                "# Reading text files\n" +
                "reader fileToRead C:/Luzaet/example.txt\n" +
                "\n" +
                "# Displaying file contents\n" +
                "display.reader(fileToRead)\n" +
                "\n" +
                "\n" +
                "# Property file operations\n" +
                "# Create a property file\n" +
                "prop propertyFile\n" +
                "\n" +
                "# Add a property and value to a property file\n" +
                "prop.add propertyFile text:Hello!\n" +
                "prop.add propertyFile score:100\n" +
                "\n" +
                "# Declaring properties in a proprty file\n" +
                "prop.set propertyFile score:100\n" +
                "prop.set propertyFile text:Hello!\n" +
                "\n" +
                "# Displaying properties from a property file\n" +
                "propget propertyFile text\n" +
                "propget propertyFile score\n" +
                "\n" +
                "\n" +
                "# Event operations\n" +
                "\n" +
                "# Once we got events, there is so much we can do\n" +
                "# Let's create a keeper, then modify it using a scanner\n" +
                "keeper text (Hello!)\n" +
                "\n" +
                "# Create a scanner\n" +
                "scanner scan get Scanner\n" +
                "\n" +
                "# Modify the keeper to the scanner input\n" +
                "modifykeeper text scan\n" +
                "\n" +
                "# Creating an event\n" +
                "# This event will display the input of the scanner\n" +
                "event-displayKeeper-display.keeper(text)\n" +
                "\n" +
                "# Trigger the event\n" +
                "trigger displayKeeper\n" +
                "\n" +
                "\n" +
                "# Application creation\n" +
                "# Create a frame\n" +
                "frame frame1 Nimbus-300-300\n" +
                "\n" +
                "# Create a button\n" +
                "button b1-frame1-100-100-Click-displayKeeper\n" +
                "\n" +
                "# Create a label\n" +
                "label l1-frame1-50-100-Hi";



        codeTextArea.setText(exampleCode);

        // Create the console output area
        consoleTextArea = new JTextArea(10, 60);
        consoleTextArea.setEditable(false);
        JScrollPane consoleScrollPane = new JScrollPane(consoleTextArea);
        frame.getContentPane().add(consoleScrollPane, BorderLayout.CENTER);

        // Create the "Run" button
        JButton runButton = new JButton("Run");
        // Clearing the console first and pointing outputArea at it means each Run shows only its
        // own output. Variables, events and containers from earlier runs remain, because runCode
        // creates only the maps that are null. The script runs on the Swing event thread, so
        // dialogs opened by scanner lines appear before control returns to the window.
        runButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                consoleTextArea.setText("");
                outputArea = consoleTextArea;
                String code = codeTextArea.getText();
                runCode(code);
            }
        });
        frame.getContentPane().add(runButton, BorderLayout.SOUTH);

        // Create the File menu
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
        // Replaces whatever the user typed in the editor with a fixed page of prose, without
        // asking first.
        historyMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                codeTextArea.setText(
                        "SHORT HISTORY OF THE CORELIGHT PROGRAMMING LANGUAGE\n"
                        + "\n"
                        + "In 2021, Nimbus Works thought of making a programming language (soon to become CoreLight).\n"
                        + "They have thought of many names, until 2022, they chose ElnetixLang.\n"
                        + "It was programmed in HTML, but was too basic to ever become a programming language.\n"
                        + "\n"
                        + "So, Nimbus Works, in 2023 started using Java. They programmed a very basic OS..\n"
                        + "\n"
                        + "That OS, became Elnetix Albon. Apps (3) Utilities (1, Notepad)\n"
                        + "4 months later: Elnetix Fun was released to Elnetix Etra, the first, best OS of Elnetix.\n"
                        + "\n"
                        + "When Elnetix Fun was released, it came with 2 apps including: CoreLight IDE, and, DrareRix (discontinued but can still play; buggy).\n"
                        + "CoreLight IDE came with 3 simple types/lines of code including:\n"
                        + "display.text\n"
                        + "keeper\n"
                        + "display.keeper\n"
                        + "\n"
                        + "Those were the only stuff you could use at that time, it was very basic..\n"
                        + "2 months later, CoreLight started being worked on again, and it became popular!\n"
                        + "\n"
                        + "When CoreLight became popular, it gained more people and developers.\n"
                        + "So, Nimbus Works started developing CoreLight for a while, and today is what it became!\n"
                        + "\n"
                        + "After many months, they have done it. CoreLight now even has it's own programming language on Notepad++! You can use it for free.\n"
                        + "It includes over 5,000 possibilities of what you can do, it is not as versatile as C#, but it is a great foundation to build C#.\n"
                        + "\n"
                        + "*2023, Nimbus Works*"
                );
            }
        });
        fileMenu.add(openMenuItem);
        fileMenu.add(historyMenuItem);
        menuBar.add(fileMenu);
        frame.setJMenuBar(menuBar);

        // The window appears before System.out is redirected, so anything printed during
        // construction still reaches the real standard output.
        frame.setVisible(true);

        // Redirect console output
        redirectSystemOutput();
    }

    /**
     * Swaps System.out for an in-memory buffer across the whole JVM, so later System.out output
     * from any class is captured there. A daemon thread wakes every 1,000,000 ms (16 minutes 40
     * seconds) and clears the console area. Because it is a daemon thread, it does not keep the
     * JVM alive once the windows close.
     */
    private void redirectSystemOutput() {
        consoleOutputStream = new ByteArrayOutputStream();
        consolePrintStream = new PrintStream(consoleOutputStream);
        System.setOut(consolePrintStream);
        

        Thread consoleReaderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // updateConsoleOutput posts the clearing to the event thread, because Swing
                    // components are meant to be changed there.
                    updateConsoleOutput();
                }
            }
        });
        consoleReaderThread.setDaemon(true);
        consoleReaderThread.start();
    }
    
    /**
     * Zips a directory into a sibling file named after it, so folder C:/data becomes C:/data.zip.
     * Entry names are relative to the folder, so the folder itself is not a path level inside the
     * archive. A missing path, or a path to a plain file, prints an error line instead.
     */
    private static void zipFolder(String folderPath) {
        try {
            File folder = new File(folderPath);
            if (folder.exists() && folder.isDirectory()) {
                String zipFilePath = folderPath + ".zip";
                FileOutputStream fos = new FileOutputStream(zipFilePath);
                ZipOutputStream zos = new ZipOutputStream(fos);

                zipDirectory(folder, folder, zos);

                // Closing the ZipOutputStream finishes the archive and also closes the underlying
                // file stream.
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
     * Walks sourceFolder depth first and writes one entry per regular file. Subfolders appear only
     * through their files, so an empty folder leaves no entry. rootFolder stays fixed through the
     * recursion so that every name is computed against the top folder.
     */
    private static void zipDirectory(File rootFolder, File sourceFolder, ZipOutputStream zos) throws IOException {
        File[] files = sourceFolder.listFiles();

        byte[] buffer = new byte[1024];

        for (File file : files) {
            if (file.isDirectory()) {
                zipDirectory(rootFolder, file, zos);
                continue;
            }

            FileInputStream fis = new FileInputStream(file);
            // Relativizing URIs turns root C:/data/ and file C:/data/sub/a.txt into the entry name
            // sub/a.txt, using forward slashes as zip entry names require.
            String entryName = rootFolder.toURI().relativize(file.toURI()).getPath();
            ZipEntry zipEntry = new ZipEntry(entryName);
            zos.putNextEntry(zipEntry);

            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((length = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, length);
            }

            zos.closeEntry();
            fis.close();
        }
    }
    /**
     * Lets the user pick a file through a chooser filtered to one extension and loads it into the
     * editor, replacing the current text. Each line gets a trailing newline, so the loaded text
     * always ends with one. Any failure while reading becomes a console line.
     */
    private static void openFile() {
    JFileChooser fileChooser = new JFileChooser();
    FileNameExtensionFilter filter = new FileNameExtensionFilter("CoreLight Files (.corelight)", "corelight");
    fileChooser.setFileFilter(filter);
    // While currentFrame is still null, the chooser is centred on the screen.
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
            displayText("Error opening file: " + e.getMessage());
        }
    }
}
    /**
     * Unpacks an archive into a folder next to it. Folder entries are created with mkdirs, and
     * file entries are written after their parent folders have been created. A missing archive
     * prints an error line.
     */
    private static void extractFolder(String zipFilePath) {
        try {
            File zipFile = new File(zipFilePath);
            if (zipFile.exists()) {
                // The regex removes the last dot and everything after it, so C:/x/data.zip
                // extracts into C:/x/data.
                String folderPath = zipFilePath.replaceFirst("[.][^.]+$", "");
                File destFolder = new File(folderPath);
                byte[] buffer = new byte[1024];

                ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
                ZipEntry zipEntry = zis.getNextEntry();

                while (zipEntry != null) {
                    String entryName = zipEntry.getName();
                    // newFileInFolder checks each entry path before anything is written. An entry
                    // that resolves outside destFolder throws, the catch below turns that into an
                    // error line, and extraction stops with the earlier entries already on disk.
                    File newFile = newFileInFolder(destFolder, entryName);

                    if (zipEntry.isDirectory()) {
                        newFile.mkdirs();
                    } else {
                        new File(newFile.getParent()).mkdirs();
                        FileOutputStream fos = new FileOutputStream(newFile);

                        int length;
                        // zis.read returns only the current entry's bytes, so this loop stops at
                        // the end of the entry.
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
     * Resolves an entry name inside destFolder and rejects it unless its canonical path is the
     * folder itself or lies beneath it. Canonical paths resolve .. segments, so an entry named
     * ../a.txt throws. Comparing against destPath plus the separator stops a sibling such as
     * /out-other from passing as a child of /out.
     */
    private static File newFileInFolder(File destFolder, String entryName) throws IOException {
        File newFile = new File(destFolder, entryName);
        String destPath = destFolder.getCanonicalPath();
        String filePath = newFile.getCanonicalPath();
        if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
            throw new IOException("Entry is outside of the target folder: " + entryName);
        }
        return newFile;
    }

    /**
     * Posts a task to the event thread that empties the console area; the redirect thread calls
     * this on each wake-up.
     */
    private static void updateConsoleOutput() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                consoleTextArea.setText("");
            }
        });
    }

    /**
     * Runs each event in a colon-separated list, in order, so a:b runs event a's line and then
     * event b's. An unknown name prints an error, and the names after it still run. Event code
     * goes through runCode, so it can trigger further events.
     */
    public static void triggerEvents(String eventNames) {
        String[] eventNamesArray = eventNames.split(":");
        for (String eventName : eventNamesArray) {
            if (events.containsKey(eventName)) {
                String eventCode = events.get(eventName);
                runCode(eventCode);
            } else {
                displayText("Error: Event not found!");
            }
        }
    }

    /**
     * Parses scanner name count and asks for count lines, one dialog each. The answers replace
     * inputLines, with a null entry for each cancelled dialog. A non-numeric count throws
     * NumberFormatException out of this method.
     */
    private void handleScannerCommand(String command) {
        String[] parts = command.split(" ");
        if (parts.length >= 3 && parts[0].equals("scanner")) {
            String scannerName = parts[1];
            int numLines = Integer.parseInt(parts[2]);

            String[] lines = new String[numLines];
            for (int i = 0; i < numLines; i++) {
                lines[i] = JOptionPane.showInputDialog("Enter input for scanner '" + scannerName + "' (Line " + (i + 1) + "):");
            }

            inputLines = lines; // Store the input lines for use in the function
        }
    }

    /**
     * Looks up the function's stored parameter text (what stood between the parentheses of its
     * function line) and pairs each name with the argument at the same index. For example, stored
     * text a, b with arguments x and y gives a=x and b=y after trimming. The map is pushed before
     * runCode and popped after it, keeping pushes and pops paired for nested calls as long as
     * runCode returns normally.
     */
    private static void executeFunction(String functionName, String[] args) {
        if (functions.containsKey(functionName)) {
            String functionCode = functions.get(functionName);
            Map<String, String> variables = new HashMap<>();
            
            // Parse and assign arguments to variables
            String[] paramList = functionCode.isEmpty() ? new String[0] : functionCode.split(",");
            if (args.length != paramList.length) {
                displayText("Error: Number of arguments does not match the function definition.");
                return;
            }
            
            for (int i = 0; i < args.length; i++) {
                variables.put(paramList[i].trim(), args[i].trim());
            }
            
            // Store the variables to be used during execution
            functionCallStack.push(new HashMap<>(variables));
            
            // Execute the function code
            runCode(functionCode);
            
            // Remove the variables from the stack after execution
            functionCallStack.pop();
        } else {
            displayText("Error: Function '" + functionName + "' not found.");
        }
    }

    /**
     * Returns null if the user cancels the dialog.
     */
    public static String getUserInput(String prompt) {
        return JOptionPane.showInputDialog(prompt);
    }

    /**
     * Runs a command through cmd.exe /c, so it needs a Windows command interpreter. Standard
     * output is read to its end before waiting for the exit code. The collected text replaces the
     * output area's contents, and the exit code is then appended below it. Standard error is not
     * read here.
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
            int exitCode = process.waitFor();
            outputArea.setText(output.toString());
            displayText("Command executed with exit code: " + exitCode);
        } catch (IOException | InterruptedException e) {
            displayText("Error executing console command: " + e.getMessage());
        }
    }

    /**
     * Interprets script text one line at a time. Nested constructs (if, iftext, containers,
     * events, loops and functions) call runCode again with their own text and share the same
     * static maps. Most errors print a message and continue with the next line, but an
     * unresolvable display.text item returns from this call and skips its remaining lines.
     */
    public static void runCode(String code) {
        // Set by an if statement to the value that statement expected, whether or not it matched.
        // While it is true, any later line in this same call that gets past the branches before
        // the check is handed to a fresh runCode call, whose own flag starts false, so that line
        // then runs through the whole chain once.
        boolean isConditionMet = false;
        // Splitting on \n alone leaves any \r inside the line; text loaded with Open contains
        // none, because readLine drops line terminators.
        String[] lines = code.split("\n");

        // Initialize the attributes if they are not already initialized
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
        
        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            String line = lines[lineIndex];
            
            // These lcxu -sec tests come before every other prefix; :login and :logout hand off to
            // the main methods of NewJFrame and elnetixLoginPassword.
            if(line.startsWith("lcxu -sec :login")){
                NewJFrame.main(null);
            }else if(line.startsWith("lcxu -sec :logout")){
                elnetixLoginPassword.main(null);
            }else if (line.startsWith("lcxu -sec :changepw")) {
                // Expects exactly lcxu -sec :changepw value. If value names a keeper, that
                // keeper's text is used instead, so after keeper p (secret), :changepw p passes
                // secret.
                String[] parts = line.split(" ");
                if (parts.length == 4) {
                    String newPassword = parts[3];

                    // Check if the new password is an existing keeper variable
                    if (keepers.containsKey(newPassword)) {
                        newPassword = keepers.get(newPassword);
                    }
                    
                    elnetixChangePWA.hashPassword(newPassword);

                    // Rebuilds the whole configuration from current in-memory values and writes it
                    // over data/config.properties, a path relative to the working directory. Keys
                    // not set here are not kept in the new file. Both points and abc receive
                    // NewJFrame.points.
                    Properties properties = new Properties();
                    properties.setProperty("imagePath", elnetixPersonalizationSettings.filedir.getPath());
                    properties.setProperty("button1X", ""+NewJFrame.jButton1.getX());
                    properties.setProperty("button1Y", ""+NewJFrame.jButton1.getY());
                    properties.setProperty("button2X", ""+NewJFrame.jButton2.getX());
                    properties.setProperty("button2Y", ""+NewJFrame.jButton2.getY());
                    properties.setProperty("button3X", ""+NewJFrame.jButton3.getX());
                    properties.setProperty("button3Y", ""+NewJFrame.jButton3.getY());
                    properties.setProperty("points", ""+NewJFrame.points);
                    properties.setProperty("abc", ""+NewJFrame.points);
                    properties.setProperty("lookAndFeel", ""+UIManager.getLookAndFeel().getName());
                    properties.setProperty("passwordRequirement", ""+elnetixSecuritySettings.pwreq);
                    properties.setProperty("easyEscapeLimits", ""+elnetixSecuritySettings.eetl);
                    properties.setProperty("boolPassword", ""+elnetixSecuritySettings.apppwreq);
                    properties.setProperty("hasAccount", ""+elnetixAccounts.hasAccount);
                    // The password key is written only when elnetixChangePWA.password is non-null;
                    // otherwise the file has no password entry.
                    if (elnetixChangePWA.password != null) {
                        properties.setProperty("password", elnetixChangePWA.password);
                    }

                    try (FileOutputStream fos = new FileOutputStream("data/config.properties")) {
                        properties.store(fos, "Program Configuration");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    displayText("Invalid password change command.");
                }
            } else if (line.startsWith("scanner ")) {
                // Takes scanner name action prompt as exactly four space-separated words, so the
                // prompt is one word. get stores the answer as a keeper, or null if the dialog is
                // cancelled. check shows the prompt and stores a state, e.g. scanner ok check yes
                // sets state ok to true only if the user types yes.
                String[] parts = line.split(" ");
                if (parts.length == 4) {
                    String scannerName = parts[1];
                    String action = parts[2];
                    String input = parts[3];
                    if (action.equals("check")) {
                        // Perform check action
                        String userInput = JOptionPane.showInputDialog(input);
                        // A cancelled dialog returns null, which never equals the prompt, so
                        // cancelling sets the state to false.
                        if (input.equals(userInput)) {
                            states.put(scannerName, true);
                        } else {
                            states.put(scannerName, false);
                        }
                    } else if (action.equals("get")) {
                        String userInput = JOptionPane.showInputDialog(input);
                        keepers.put(scannerName, userInput);
                    } else {
                        displayText("Error: Invalid scanner action. Use 'check' or 'get'.");
                    }
                } else {
                    displayText("Error: Invalid scanner statement.");
                }
            } else if (line.startsWith("function ")) {
                // Stores the text between the first ( and the first ), trimmed, under the function
                // name, so function greet(a, b) maps greet to a, b. A repeated name replaces the
                // earlier definition.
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
                // The name is the second word with everything from ( onward and every non-word
                // character removed, so execute.function greet(x, y) gives greet. The arguments
                // are taken from between the first ( and the last ).
                String[] parts = line.split("\\s+"); // Split by whitespace
                if (parts.length >= 2) {
                    String functionName = parts[1]; // Function name
                    functionName = functionName.replaceAll("\\(.*|\\W", ""); // Keep the name before "(", without non-word characters
                    int openParenIndex = line.indexOf("(");
                    int closeParenIndex = line.lastIndexOf(")");
                    if (openParenIndex != -1 && closeParenIndex != -1 && closeParenIndex > openParenIndex) {
                        String functionArgs = line.substring(openParenIndex + 1, closeParenIndex).trim();

                        
                        // These println calls go to System.out, which redirectSystemOutput has
                        // pointed at an in-memory buffer, so they do not show in the console area.
                        System.out.println("Function Call: " + functionName);
                        System.out.println("Function Args: " + functionArgs);
                        
                        if (functions.containsKey(functionName)) {
                            
                            System.out.println("Function found in registry.");
                            
                            if (!functionArgs.isEmpty()) {
                                
                                System.out.println("Function has arguments.");
                                
                                String[] args = functionArgs.split(",");
                                
                                System.out.println("Arguments: " + Arrays.toString(args));
                                
                                // Here x, y splits into 2 arguments and is compared with the 2
                                // names in a, b; executeFunction then repeats the same comparison.
                                if (args.length == functions.get(functionName).split(",").length) {
                                    executeFunction(functionName, args);
                                } else {
                                    displayText("Error: Incorrect number of arguments for function!");
                                }
                            } else {
                               
                                // Empty parentheses pass zero arguments, which executeFunction
                                // accepts only when the stored parameter text is empty.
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
                // The line must be frame name Title-width-height: exactly three space-separated
                // words, and the last must split into three hyphen parts, so a title can contain
                // neither spaces nor hyphens. frame f1 Demo-300-200 opens a 300 by 200 window
                // titled Demo. Non-numeric sizes throw NumberFormatException.
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String frameName = parts[1];
                    String frameAttributes = parts[2];
                    String[] frameAttributeParts = frameAttributes.split("-");
                    if (frameAttributeParts.length == 3) {
                        String title = frameAttributeParts[0];
                        int sizeX = Integer.parseInt(frameAttributeParts[1]);
                        int sizeY = Integer.parseInt(frameAttributeParts[2]);
                        frame = new JFrame();
                        frame.setTitle(title);
                        frame.setSize(new Dimension(sizeX, sizeY));
                        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        // With no layout manager, components added later keep the exact bounds
                        // that button, label and field statements give them.
                        frame.setLayout(null); // Set layout to null for absolute positioning
                        frame.setVisible(true);
                        // The window also becomes the static frame that key: lines use. Reusing a
                        // name replaces the map entry, but the earlier window stays open.
                        frames.put(frameName, frame);
                    } else {
                        displayText("Error: Invalid frame attributes format!");
                    }
                } else {
                    displayText("Error: Invalid frame statement!");
                }
            } else if (line.startsWith("button ")) {
                // Splits the line on hyphens: button b1-f1-100-40-OK-ev gives six parts. Part 0
                // (button b1) is not used; part 1 is the frame, followed by x, y, the button text
                // and the event list run on click. Neither the text nor the event names can
                // contain hyphens, and every button is 100 by 30 pixels.
                String[] parts = line.split("-");
                if (parts.length == 6) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    String eventToRun = parts[5];
                    if (frames.containsKey(frameName)) {
                        JButton button = new JButton(text);
                        button.setBounds(x, y, 100, 30); // Set absolute position and size for the button
                        // The lambda captures the event text now but looks the events up at click
                        // time, so an event declared after the button still fires.
                        button.addActionListener(e -> triggerEvents(eventToRun));
                        frames.get(frameName).add(button);
                    } else {
                        displayText("Error: Frame not found for the button!");
                    }
                } else {
                    displayText("Error: Invalid button statement!");
                }
            } else if (line.startsWith("label ")) {
                // Needs five hyphen parts: label l1-f1-50-100-Hi places Hi at x 50, y 100 in a 200
                // by 30 box.
                String[] parts = line.split("-");
                if (parts.length == 5) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    if (frames.containsKey(frameName)) {
                        JLabel label = new JLabel(text);
                        label.setBounds(x, y, 200, 30); // Set absolute position and size for the label
                        frames.get(frameName).add(label);
                    } else {
                        displayText("Error: Frame not found for the label!");
                    }
                } else {
                    displayText("Error: Invalid label statement!");
                }
            } else if (line.startsWith("field ")) {
                // Uses the same part layout as button. The text becomes the field's initial
                // content, and the events run when Enter is pressed in the field, which fires its
                // ActionListener.
                String[] parts = line.split("-");
                if (parts.length == 6) {
                    String frameName = parts[1];
                    int x = Integer.parseInt(parts[2]);
                    int y = Integer.parseInt(parts[3]);
                    String text = parts[4];
                    String eventToRun = parts[5];

                    if (frames.containsKey(frameName)) {
                        JTextField textField = new JTextField(text);
                        textField.setBounds(x, y, 100, 30); // Set absolute position and size for the text field
                        textField.addActionListener(e -> triggerEvents(eventToRun));
                        frames.get(frameName).add(textField);
                    } else {
                        displayText("Error: Frame not found for the text field!");
                    }
                } else {
                    displayText("Error: Invalid text field statement!");
                }
            } else if (line.startsWith("console ")) {
                // console clear empties the output area. console run name runs a container, like
                // do.container, except that executeContainer is the one that reports a missing
                // name.
                String[] parts = line.split(" ");
                if (parts.length >= 2) {
                    String consoleCommand = parts[1];

                    if (consoleCommand.equals("clear")) {
                        // Clear the console output area
                        outputArea.setText("");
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
                // Takes folder create|delete path, so the path can have no spaces. create uses
                // mkdirs, which also makes any missing parent folders. delete goes through
                // File.delete, which fails on a non-empty directory. Neither operation prints
                // anything on success or on failure.
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String operation = parts[1];
                    String path = parts[2];
                    File folder = new File(path);

                    if (operation.equals("create")) {
                        if (!folder.exists()) {
                            if (folder.mkdirs()) {
                                // Folder created successfully
                            } else {
                                // Error creating folder
                            }
                        } else {
                            // Folder already exists
                        }
                    } else if (operation.equals("delete")) {
                        if (folder.exists()) {
                            if (folder.delete()) {
                                // Folder deleted successfully
                            } else {
                                // Error deleting folder
                            }
                        } else {
                            // Folder does not exist
                        }
                    } else {
                        displayText("Error: Invalid folder operation.");
                    }
                } else {
                    displayText("Error: Invalid folder statement!");
                }
            } else if (line.startsWith("folder.zip ")) {
                // Takes exactly one path word; zipFolder writes the path plus .zip next to the
                // folder.
                String[] parts = line.split(" ");
                if (parts.length == 2) {
                    String folderPath = parts[1];
                    zipFolder(folderPath);
                } else {
                    displayText("Error: Invalid folder.zip statement!");
                }
            } else if (line.startsWith("folder.extract ")) {
                // Takes exactly one path word; the contents go into a folder named after the
                // archive without its extension.
                String[] parts = line.split(" ");
                if (parts.length == 2) {
                    String zipFilePath = parts[1];
                    extractFolder(zipFilePath);
                } else {
                    displayText("Error: Invalid folder.extract statement!");
                }
            } else if (line.equals("display.time")) {
                // Prints a 24-hour time, such as 14:05:09.
                LocalDateTime currentTime = LocalDateTime.now();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                String formattedTime = currentTime.format(formatter);
                displayText(formattedTime);
            } else if (line.startsWith("modifykeeper ")) {
                // Takes modifykeeper target source, where both names must already be keepers, and
                // copies the source's text into the target. After scanner scan get Name,
                // modifykeeper text scan puts the typed answer into text. A null source value,
                // left by a cancelled scanner dialog, is reported instead of copied.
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
            }  else if (line.startsWith("ri console ")) {
                // The limit of 4 keeps everything after the third word together as the keeper
                // name. That keeper's text is a command template: with keeper dirT holding dir
                // {command}, ri console C: dirT runs dir C:. A finished command containing cmd
                // anywhere is refused.
                String[] parts = line.split(" ", 4);
                if (parts.length == 4) {
                    String commandKeyword = parts[2].trim();
                    String keeperName = parts[3].trim();

                    if (keepers.containsKey(keeperName)) {
                        String storedCommand = keepers.get(keeperName);
                        String fullCommand = storedCommand.replace("{command}", commandKeyword);

                        // Check if the fullCommand is not a cmd or cmd.exe command
                        if (!fullCommand.contains("cmd")) {
                            runConsoleCommand(fullCommand);
                        } else {
                            // Display an error since cmd and cmd.exe commands are not allowed
                            displayText("Error: Cannot run 'cmd' or 'cmd.exe' command due to performance issues.");
                        }
                    } else {
                        // Keeper not found
                        displayText("Error: Keeper not found: " + keeperName);
                    }
                } else {
                    // Invalid syntax
                    displayText("Error: Invalid ri console statement!");
                }
            } else if (line.startsWith("key:")) {
                // Needs key:KeyName:event with exactly two colons, so only one event can be named.
                // The key name is compared case-insensitively with KeyEvent.getKeyText of the
                // pressed key. The listener goes on the static frame, so a frame statement must
                // run first; requestFocusInWindow asks for focus so that the window can receive
                // the key events.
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

                    frame.addKeyListener(keyListener);
                    frame.setFocusable(true); 
                    frame.requestFocusInWindow();

                } else {
                    displayText("Error: Invalid key statement!");
                }
            } else if (line.startsWith("new run(runCode) {") && line.endsWith("}")) {
                // Recognised statement; nothing is run for it
            } else if (line.startsWith("state ")) {
                // Accepts only the exact words true or false; any other value is rejected rather
                // than read as false.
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
                // Reads the file named by the third word into memory now, not at display time,
                // with a newline after every line, so later changes to the file are not seen.
                // Extra words are ignored, so the path cannot contain spaces.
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
                // After if, exactly five space-separated words are required: state, expected
                // value, then-code, else, else-code, as in if ok true display.text("yes") else
                // display.text("no"). Any expected word other than true counts as false, and
                // neither code part can contain a space. The chosen part runs through a nested
                // runCode.
                String statement = line.substring(3).trim();
                String[] parts = statement.split(" ");
                if (parts.length == 5) {
                    String stateName = parts[0];
                    boolean expectedValue = parts[1].equals("true");
                    if (states.containsKey(stateName)) {
                        boolean currentStateValue = states.get(stateName);
                        // Stores the expected value in isConditionMet whether or not the state
                        // actually matched.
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
                // Takes iftext keeper op value code..., where op is contains or =. Quotes are
                // removed from the value, and the words from the fifth on are joined back with
                // spaces to form the code. So iftext name = "Ann" display.text("hi Ann") runs the
                // display line when name holds Ann. Any other operator runs nothing and reports
                // nothing.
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
                // Takes the text between the first { and the last } on the same line.
                // executeContainer later splits it on colons into separate statements, so
                // container c {display.time:display.time} prints the time twice.
                int openBraceIndex = line.indexOf("{");
                int closeBraceIndex = line.lastIndexOf("}");
                if (openBraceIndex != -1 && closeBraceIndex != -1 && closeBraceIndex > openBraceIndex) {
                    String containerName = line.substring("container ".length(), openBraceIndex).trim();
                    String containerCode = line.substring(openBraceIndex + 1, closeBraceIndex).trim();
                    containers.put(containerName, containerCode);
                } else {
                    displayText("Error: Invalid container statement!");
                }
            } else if (line.startsWith("do.container ")) {
                // Takes do.container name as exactly two words; a name with no stored code prints
                // an error before executeContainer is reached.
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
                // Takes loop seconds code, where the code is everything from the first occurrence
                // of the third word onward. A java.util.Timer runs it on a background thread at
                // once, then every seconds*1000 ms at a fixed rate. Each loop has its own timer,
                // which runs until stopLoop is true at one of its ticks. A delay of 0 gives a
                // period of 0, which scheduleAtFixedRate rejects with IllegalArgumentException.
                String[] parts = line.split(" ");
                if (parts.length >= 3) {
                    int secondsDelay = Integer.parseInt(parts[1]);
                    String codeToRun = line.substring(line.indexOf(parts[2]));

                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (!stopLoop) { // Check if the loop should continue running
                                runCode(codeToRun);
                            } else {
                                timer.cancel(); // Stop the timer if stopLoop is true
                            }
                        }
                    };

                    timer.scheduleAtFixedRate(task, 0, secondsDelay * 1000);
                } else {
                    displayText("Error: Invalid loop statement!");
                }
            } else if (line.equals("break*")) {
                // Toggles the flag instead of setting it. The first break* stops every running
                // loop at its next tick, but a second break* before that tick lets them continue.
                // A loop started while the flag is true cancels itself on its first tick.
                stopLoop = !stopLoop;
            } else if (line.equals("lcxu ")) {
                String[] parts = line.split(" ");
                if (parts.length == 3) {
                    String type = parts[1];
                    String operation = parts[2];
                    if (type.equals("-sec")) {
                        if (operation.equals(":login")) {
                            new elnetixLoginPassword().login();
                        } else if (operation.equals(":logout")) {
                            new elnetixLoginPassword().logout();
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
                // The limit of 3 keeps hyphens inside the code: event-show-display.text("a-b")
                // maps show to display.text("a-b"). Any line starting with event is parsed here,
                // and declaring a name again replaces its code.
                String[] parts = line.split("-", 3);
                if (parts.length == 3) {
                    String eventName = parts[1];
                    String eventCode = parts[2];
                    events.put(eventName, eventCode);
                } else {
                    displayText("Error: Invalid event declaration!");
                }
            } else if (!line.startsWith("trigger ") && !line.startsWith("trigger-")) {
                if (line.startsWith("file ")) {
                    // Takes file op path [text]. The op is case-insensitive, and if path names a
                    // keeper, that keeper's text is used as the path. create and delete print
                    // nothing whether they succeed or not.
                    String[] parts = line.split(" ");
                    if (parts.length >= 3) {
                        String operation = parts[1].toLowerCase();
                        String filePath = parts[2];
                        String textToWrite = filePath;

                        // Check if the file path is an existing keeper variable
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
                                // The text starts after the first three words and their three
                                // single spaces: file write a.txt hi there skips 4+5+5+3 = 17
                                // characters and leaves hi there. If the whole remainder is a
                                // keeper name, that keeper's text is written instead. FileWriter
                                // replaces any existing contents.
                                textToWrite = line.substring(parts[0].length() + parts[1].length() + parts[2].length() + 3);

                                // Check if the text is an existing keeper variable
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
                }
                else if (line.startsWith("prop ")) {
                    // Creates an empty in-memory Properties under the name, replacing any earlier
                    // set with the same name.
                    String[] parts = line.split(" ");
                    if (parts.length == 2) {
                        String propName = parts[1];
                        Properties propFile = new Properties();
                        props.put(propName, propFile);
                    } else {
                        displayText("Error: Invalid prop statement!");
                    }
                } else if (line.startsWith("prop.set ")) {
                    // Needs exactly one colon: prop.set cfg score:100 stores score=100 in set cfg.
                    // Neither keys nor values can contain spaces or colons.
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
                    // propget set key prints the value. When a fourth word is given and the set is
                    // named literally keeper, num or state, the value is also stored in that
                    // variable map under the fourth word. For example, propget num level lvl reads
                    // key level from set num, prints it and stores it as num lvl. A num value that
                    // is not an integer throws NumberFormatException.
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
                    // Only an existing state can be changed, and only to true or false.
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
                    // Uses the content between the first ( and the last ). Fully quoted content is
                    // printed without its quotes. Otherwise the content is split on colons, each
                    // item is looked up in nums, keepers, states and then decimals, and the
                    // results are joined with single spaces: with num score 5,
                    // display.text("Score":score) prints Score 5. An unknown item prints an error
                    // and returns from runCode, skipping the remaining lines.
                    int startIndex = line.indexOf("(") + 1;
                    int endIndex = line.lastIndexOf(")");
                    String content = line.substring(startIndex, endIndex);
                    if (content.startsWith("\"") && content.endsWith("\"")) {
                        displayText(content.substring(1, content.length() - 1)); // Remove quotes
                    } else if (content.contains(":")) {
                        String[] items = content.split(":");
                        StringBuilder displayContent = new StringBuilder();
                        boolean isWithinQuotes = false;
                        for (String item : items) {
                            if (item.startsWith("\"") && item.endsWith("\"")) {
                                displayContent.append(item.substring(1, item.length() - 1));
                                isWithinQuotes = false;
                            } else if (isWithinQuotes) {
                                displayContent.append(":").append(item);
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
                                return;
                            }
                            // Marks that the next item continues an opened quote, so that item is
                            // appended with its colon restored instead of being looked up.
                            if (item.startsWith("\"") && !item.endsWith("\"")) {
                                isWithinQuotes = true;
                            }
                            // Each item is followed by a space, and the trailing one is trimmed
                            // when the result is printed.
                            displayContent.append(" ");
                        }
                        displayText(displayContent.toString().trim());
                    } else {
                        displayText("Error: Invalid display.text content!");
                    }
                } else if (line.startsWith("decimal ")) {
                    // The value goes through Double.parseDouble, so both 3.5 and 1e3 are accepted;
                    // an invalid number prints an error.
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
                        // Double formatting prints a whole value with a decimal part, so 2 shows
                        // as 2.0.
                        displayText(String.valueOf(decimals.get(decimalName)));
                    } else {
                        displayText("Error: Decimal not found!");
                    }
                } else if (line.startsWith("display.keeper(") && line.endsWith(")")) {
                    // Colon-separated names are trimmed and printed one per line; a missing name
                    // prints an error and the names after it still print.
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
                        // Prints the text captured when the reader line ran. Its trailing newline
                        // plus displayText's own leaves a blank line after the contents.
                        displayText(readers.get(readerName)); // Display the reader's content
                    } else {
                        displayText("Error: Reader not found in display.reader() statement!");
                    }
                } else if (line.startsWith("new keeper(") && line.endsWith(")")) {
                    int startIndex = line.indexOf("(") + 1;
                    int endIndex = line.lastIndexOf(")");
                    // Creates the keeper, or resets it, to empty text; the name is taken untrimmed
                    // from between the parentheses.
                    String keeperName = line.substring(startIndex, endIndex);
                    keepers.put(keeperName, "");
                } else if (line.startsWith("display.num(") && line.endsWith(")")) {
                    int startIndex = line.indexOf("(") + 1;
                    int endIndex = line.lastIndexOf(")");
                    String numNames = line.substring(startIndex, endIndex);
                    // Colon-separated names are trimmed and printed one per line, and each missing
                    // name prints its own error.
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
                    // Creates the num, or resets it, to 0.
                    nums.put(numName, 0);
                } else if (line.startsWith("keeper ")) {
                    // The name is the text between keeper and the first (. The value lies between
                    // that ( and the last ), is trimmed and has &n turned into a newline, so it
                    // may contain parentheses itself: keeper k (a (b) c) stores a (b) c.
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
                    // Same shape as keeper, but the value must parse as an int, as in num i (150).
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
                    // Attributes are colon-separated, as in gui GUITITLE
                    // Demo.vis=false:size400,300:bcred:exitdispose. Unknown attributes are
                    // ignored. A missing attribute keeps its default: empty title, visible,
                    // default size and colour, and an empty exit action.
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
                            // substring(9) drops the eight letters of GUITITLE plus one separator
                            // character. The title ends at the first dot, and a second dot part
                            // equal to vis=false hides the window.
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
                                // Reflection reads a public static Color field by name, so red,
                                // RED or darkGray all work. Any other name prints an error and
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
                    // createGUI runs even when some attributes failed to parse.
                    createGUI(title, visible, size, backgroundColor, onExit);
                } else if (line.trim().startsWith("#")) {
                    // Copies the current output text into a new styled document and finds the
                    // first place where this comment line's full text, including #, appears in it.
                    // It marks that span green and installs the document in outputArea, replacing
                    // the previous one.
                    DefaultStyledDocument document = new DefaultStyledDocument();

                    StyleContext styleContext = new StyleContext();

                    try {
                        document.insertString(0, outputArea.getText(), null);
                    } catch (BadLocationException ex) {
                        Logger.getLogger(IDE.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    Style commentStyle = styleContext.addStyle("CommentStyle", null);
                    StyleConstants.setForeground(commentStyle, Color.GREEN);

                    int position = 0;
                    int startIndex = outputArea.getText().indexOf(line, position);
                    int endIndex = startIndex + line.length();

                    document.setCharacterAttributes(startIndex, endIndex - startIndex, commentStyle, false);

                    outputArea.setDocument(document);
                }

            } else {
                String eventNames = line.substring("trigger ".length()).trim();
                triggerEvents(eventNames);
            }

        }
    }
    /**
     * Maps each container name to its code line; executeContainer splits that code on colons.
     */
    private static Map<String, String> containers = new HashMap<>();

    /**
     * Looks the code up again by name and does not use the code argument, so console run with an
     * unknown name still reaches the not-found message here. Each colon-separated piece runs in
     * order through its own runCode call.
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

    /**
     * Matches text of the form if CHECK cond (scanner) { anywhere in the statement, with both
     * names made of word characters. It then looks up cond in scannerVariables; a missing entry
     * prints an error, and text that does not match the pattern does nothing.
     */
    private void executeIfWithCheck(String statement) {
        // Use regular expressions to extract the condition and scanner names
        Pattern pattern = Pattern.compile("if CHECK (\\w+) \\((\\w+)\\) \\{");
        Matcher matcher = pattern.matcher(statement);

        if (matcher.find()) {
            String conditionName = matcher.group(1);
            String scannerName = matcher.group(2);

            // Retrieve the check condition from scannerVariables
            String checkCondition = scannerVariables.get(conditionName);
            if (checkCondition != null) {
                // Evaluate the condition
                boolean checkIsTrue = evaluateCheckCondition(checkCondition, scannerName);

                // If the condition is true, execute the code block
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

    /**
     * Matches scanner name count and asks for up to count lines, stopping at the first cancelled
     * dialog. A newline follows each answer, so answers a and b store a\nb\n under the name, and a
     * count of 0 stores an empty string.
     */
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
                    break;
                }
                inputBuilder.append(inputLine).append("\n");
            }

            scannerVariables.put(variableName, inputBuilder.toString());
        } else {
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
                    startIndex = i + 1;
                }
                nestedIfCount++;
            } else if (currentLine.equals("}")) {
                nestedIfCount--;
                if (nestedIfCount == 0) {
                    endIndex = i;
                    break;
                }
            }
        }

        if (startIndex != -1 && endIndex != -1) {
            StringBuilder ifBlockCode = new StringBuilder();
            for (int i = startIndex; i < endIndex; i++) {
                ifBlockCode.append(lines[i]).append("\n");
            }

            // Execute the code within the 'if' block
            runCode(ifBlockCode.toString());
        }
    }

    /**
     * Replaces &n before &;, so a&;b&nc prints a:b with c on the next line. Every call ends with a
     * newline and appends to whatever outputArea refers to at the moment of the call.
     */
    public static void displayText(String text) {
        text = text.replace("&n", "\n"); // Replace &n with a real next line
        text = text.replace("&;", ":");
        outputArea.append(text + "\n");
    }

    /**
     * Only &n is converted here, so &; in a keeper's text stays as typed.
     */
    private static void displayKeeper(String keeper) {
        keeper = keeper.replace("&n", "\n");
        outputArea.append(keeper + "\n");
    }

    private static void displayNum(int num) {
        outputArea.append(num + "\n");
    }
    
    /**
     * The window starts with DO_NOTHING_ON_CLOSE, so the listener alone decides what closing does.
     * dispose closes only this window and donothing ignores the close. Any other value, including
     * the empty default, calls System.exit(0) and ends the whole program, IDE included. The new
     * window becomes currentFrame.
     */
    private static void createGUI(String title, boolean visible, Dimension size, Color backgroundColor, String onExit) {
        currentFrame = new JFrame(title);
        currentFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); // Set default close operation to DO_NOTHING_ON_CLOSE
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
     * Installs the FlatLaf light look and feel before any component exists, then builds the IDE on
     * the event thread. If the look and feel fails to install, the exception is only printed.
     */
    public static void main(String[] args) {
        try {
            FlatLightLaf.setup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new IDE1();
            }
        });
    }

}
