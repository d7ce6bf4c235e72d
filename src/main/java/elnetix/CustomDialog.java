/*
 * Asks for one line of text in a modal dialog and hands back what was typed, or null. showDialog
 * blocks inside setVisible until a button or the close box disposes the dialog, then returns the
 * input field. Confirm copies the text field into it, Cancel sets it to null, and the close box
 * leaves it unchanged.
 */
package elnetix;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CustomDialog extends JDialog {
    private JTextField textField;
    private String input;

    public CustomDialog(JFrame parent, String title, String subtitle, String initialInput) {
        // Modal, so setVisible(true) in showDialog does not return until dispose runs.
        super(parent, true);
        setTitle(title);
        setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(new Font("Segoe UI", Font.BOLD, 18));

        JLabel subtitleLabel = new JLabel(subtitle);
        subtitleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        textField = new JTextField(initialInput);

        JButton confirmButton = new JButton("Confirm");
        confirmButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The text is copied before dispose so that showDialog can return it once
                // setVisible unblocks.
                input = textField.getText();
                dispose();
            }
        });

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                input = null;
                dispose();
            }
        });

        add(titleLabel);
        add(subtitleLabel);
        add(textField);
        add(confirmButton);
        add(cancelButton);

        // Closing this way skips both button listeners, so on a first showing showDialog returns
        // null.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    public String showDialog() {
        setVisible(true);
        return input;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // The demo frame is never shown; it only serves as the dialog's owner and centring
                // point.
                CustomDialog customDialog = new CustomDialog(frame, "Rename PC", "Rename your device", "Elnetix 4.0 PC");
                String result = customDialog.showDialog();
                if (result != null) {
                    System.out.println("Chosen name: " + result);
                }
                frame.dispose();
            }
        });
    }
}
