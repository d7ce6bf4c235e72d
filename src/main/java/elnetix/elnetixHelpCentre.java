/*
 * The Help Centre: lists the commands that the Ion assistant understands, from its IO.txt.
 */
package elnetix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The window is filled once, when it is constructed, so commands added to the file later appear
 * only in a Help Centre opened after that.
 */
public class elnetixHelpCentre extends JFrame {

    public elnetixHelpCentre() {
        setTitle("Help Centre");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jTextArea1 = new JTextArea("Type one of these into the Ion field of the taskbar:\n");
        jTextArea1.setEditable(false);
        try {
            // The whole file is read in one call, so an unreadable file adds no commands at all,
            // not just some of them.
            for (String line : Files.readAllLines(Path.of(AIVAMethod.CASE_FILE_PATH))) {
                if (line.contains(":")) {
                    // Only the text before the first colon is kept, trimmed and lowercased, so a
                    // line such as "Open Notepad : opens it" lists "open notepad". Lines without a
                    // colon are skipped.
                    jTextArea1.append(line.substring(0, line.indexOf(':')).trim().toLowerCase() + "\n");
                }
            }
        } catch (IOException e) {
            // The error is appended under the heading, so the window still opens and shows why the
            // list is empty.
            jTextArea1.append("The Ion commands could not be read: " + e.getMessage());
        }
        add(new JScrollPane(jTextArea1));
        setSize(360, 420);
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixHelpCentre().setVisible(true));
    }

    // Variables declaration
    private JTextArea jTextArea1;
    // End of variables declaration
}
