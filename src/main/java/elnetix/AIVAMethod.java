/*
 * Maps typed commands to numbered actions read from a text file, then runs the action for a
 * command. The static initializer fills the shared map once, when the class is first used, so
 * later edits to the file are not seen. executeCommand normalizes the input the same way the file
 * keys are normalized, then either launches another window's main, writes a reply into the given
 * text field, or exits the JVM.
 */
package elnetix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;

public class AIVAMethod {
    /**
     * Built once from WinUsername.getUsername() when the class is initialized, pointing under that
     * user's Downloads folder.
     */
    static final String CASE_FILE_PATH = "C:/Users/" + WinUsername.getUsername() + "/Downloads/Elnetix OS 4.0/Disk/Elnetix Ion/IO.txt";
    /**
     * Keys are trimmed, upper-cased commands; values select a branch in executeCommand.
     */
    private static final Map<String, Integer> cases = new HashMap<>();

    static {
        loadCases();
    }

    /**
     * Each line must be "COMMAND:number"; lines with no colon or with more than one colon are
     * skipped, and a repeated command keeps its last number.
     */
    private static void loadCases() {
        try (BufferedReader reader = new BufferedReader(new FileReader(CASE_FILE_PATH))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(":");
                if (parts.length == 2) {
                    String command = parts[0].trim().toUpperCase();
                    // A bad number throws out of the loop, so entries read before it stay and
                    // every later line is ignored.
                    int caseNumber = Integer.parseInt(parts[1].trim());
                    cases.put(command, caseNumber);
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * "  hello " and "HELLO" both become the key "HELLO", so matching ignores case and surrounding
     * spaces.
     */
    public static void executeCommand(String command, JTextField field) {
        command = command.trim().toUpperCase();

        if (cases.containsKey(command)) {
            int caseNumber = cases.get(command);
            // Cleared first, so branches that open another window leave the field empty, while
            // reply branches overwrite it.
            field.setText("");
            switch (caseNumber) {
                case 0: elnetixSettingsA.main(null); break;
                case 1: test.main(null); break;
                case 2: lucorecalenderA.main(null); break;
                case 3: ModernCalculator.main(null); break;
                case 4: moreElnetixA.main(null); break;
                case 5: elnetixPersonalizationSettings.main(null); break;
                case 6: elnetixChangeUsernameC.main(null); break;
                case 7: elnetixChangePWA.main(null); break;
                // Ends the whole JVM immediately.
                case 8: System.exit(0); break;
                case 9: elnetixHelpCentre.main(null); break;
                case 10: elnetixStartMenu.main(null); break;
                case 11: field.setText("Hi there. What may I assist you with today?"); break;
                case 12: field.setText("Alright, what do you need assistance with?"); break;
                case 13: elnetixHex.main(null); break;
                // Reads the current value of the static NewJFrame.points at the moment of the
                // call.
                case 14: field.setText("Let me see.. You seem to have " + NewJFrame.points + " points. Seems like you've been working hard!"); break;
                case 15: field.setText("So, you want to learn about Elnetix points? Well, great!"); break;
                case 16: elnetixScreenshot.main(null); break;
                case 17: elnetixLoginPassword.main(null); break;
                case 18: field.setText("Sorry, I don't know much about you.. Please tell me who you are."); break;
                // Reached when the file maps a command to a number with no branch, such as 19.
                default: field.setText("Sorry, I didn't understand correctly. I'll be happy to assist you with something else!"); break;
            }
        } else {
            // A command missing from the map is logged to standard output as well as answered in
            // the field.
            System.out.println("Unknown command: " + command);
            field.setText("Sorry, I didn't understand correctly.");
        }
    }

    private static void greet() {
        System.out.println("Hello! How can I assist you?");
    }

    private static void openBrowser() {
        System.out.println("Opening the web browser...");
    }

    private static void playMusic() {
        System.out.println("Playing your favorite music...");
    }

    private static void shutdown() {
        System.out.println("Shutting down the system...");
    }
}
