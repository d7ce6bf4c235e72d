/*
 * The Terminal: each line typed runs through the CoreLight interpreter (IDE1), whose output
 * appears in the terminal's text area.
 */
package elnetix;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class commandPanel extends JFrame {

    public static JTextArea jTextArea1 = new JTextArea(20, 60);

    public commandPanel() {
        setTitle("Terminal");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jTextArea1.setEditable(false);
        jTextField1 = new JTextField();
        jTextField1.addActionListener(e -> {
            String line = jTextField1.getText();
            jTextField1.setText("");
            jTextArea1.append(line + "\n");
            executeCustomCommand(line);
        });
        add(new JScrollPane(jTextArea1), BorderLayout.CENTER);
        add(jTextField1, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /** Runs one CoreLight line. */
    public static void executeCustomCommand(String command) {
        IDE1.outputArea = jTextArea1;
        IDE1.runCode(command);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new commandPanel().setVisible(true));
    }

    // Variables declaration
    private JTextField jTextField1;
    // End of variables declaration
}
