/*
 * Converts a typed number between decimal and hexadecimal.
 */
package elnetix;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class elnetixHex extends JFrame {

    public elnetixHex() {
        setTitle("Hex");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new FlowLayout());
        jTextField1 = new JTextField(12);
        jButton1 = new JButton("To hex");
        // convert(10, 16) reads the field as decimal and shows it as hex, and the second button
        // does the reverse.
        jButton1.addActionListener(e -> convert(10, 16));
        jButton2 = new JButton("To decimal");
        jButton2.addActionListener(e -> convert(16, 10));
        jLabel1 = new JLabel(" ");
        add(jTextField1);
        add(jButton1);
        add(jButton2);
        add(jLabel1);
        setSize(300, 120);
        setLocationRelativeTo(null);
    }

    private void convert(int from, int to) {
        try {
            // The text is parsed in the "from" radix and printed in the "to" radix. For example,
            // "255" from 10 to 16 gives "ff", "FF" from 16 to 10 gives "255", and "-255" gives
            // "-ff". Hex output is lowercase.
            jLabel1.setText(Long.toString(Long.parseLong(jTextField1.getText().trim(), from), to));
        } catch (NumberFormatException e) {
            // Empty text, a wrong digit, or a value outside the long range all land here. The
            // message quotes the field untrimmed.
            jLabel1.setText("Not a base-" + from + " number: " + jTextField1.getText());
        }
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> new elnetixHex().setVisible(true));
    }

    // Variables declaration
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JTextField jTextField1;
    // End of variables declaration
}
