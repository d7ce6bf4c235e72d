/*
 * Lets the user type a message and show it in a small borderless popup styled by a text color,
 * font size and font style held in fields. The Options dialog edits those fields: color as soon as
 * it is picked, size and style only on OK. Each popup reads the fields when it is built, so
 * changes apply to the next popup. Only the latest popup is tracked, and showing another disposes
 * the previous one if it is still visible.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CustomNotificationCreator extends JFrame {

    private JTextArea textArea;
    private JButton showNotificationButton;
    private JButton optionsButton;
    /**
     * Latest popup, or null before the first one; replaced on every show.
     */
    private JDialog notificationDialog;
    private Color textColor;
    private int fontSize;
    /**
     * Bit mask of Font.BOLD and Font.ITALIC, with Font.PLAIN as zero.
     */
    private int fontStyle;

    public CustomNotificationCreator() {
        super("Custom Notification Creator");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(400, 200);
        setLocationRelativeTo(null);

        // Create text area for input
        textArea = new JTextArea(5, 30);
        // Line wrap without the word-wrap style breaks long lines at any character, mid-word
        // included.
        textArea.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(textArea);
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // Create button panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        showNotificationButton = new JButton("Show Notification");
        showNotificationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Trimmed text is shown even when empty, giving a popup with a blank label.
                String notificationText = textArea.getText().trim();
                showCustomNotification(notificationText);
            }
        });
        buttonPanel.add(showNotificationButton);

        optionsButton = new JButton("Options");
        optionsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showOptionsDialog();
            }
        });
        buttonPanel.add(optionsButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Set default notification options
        textColor = Color.BLACK;
        fontSize = 18;
        fontStyle = Font.PLAIN;
    }

    /**
     * Modal, so this method returns only after OK or the close box. The close box keeps the old
     * size and style but not a color already chosen.
     */
    private void showOptionsDialog() {
        JDialog optionsDialog = new JDialog(this, "Notification Options", true);
        optionsDialog.setSize(300, 200);
        optionsDialog.setLocationRelativeTo(this);

        // With rows set, GridLayout derives the columns from the component count: the nine added
        // below give (9 + 4 - 1) / 4 = 3 columns, filled row by row.
        JPanel contentPane = new JPanel(new GridLayout(4, 2, 5, 5));

        // Text color option
        JButton colorButton = new JButton("Text Color");
        colorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Color chosenColor = JColorChooser.showDialog(optionsDialog, "Choose Text Color", textColor);
                // Cancelling the chooser keeps the current color
                if (chosenColor != null) {
                    textColor = chosenColor;
                }
            }
        });
        contentPane.add(new JLabel("Text Color:"));
        contentPane.add(colorButton);

        // Font size option
        JTextField fontSizeTextField = new JTextField(Integer.toString(fontSize), 5);
        contentPane.add(new JLabel("Font Size:"));
        contentPane.add(fontSizeTextField);

        // Font style option
        JCheckBox boldCheckBox = new JCheckBox("Bold");
        JCheckBox italicCheckBox = new JCheckBox("Italic");
        // Each box mirrors one bit of the mask, so a style of 3 (BOLD | ITALIC) ticks both.
        boldCheckBox.setSelected((fontStyle & Font.BOLD) != 0);
        italicCheckBox.setSelected((fontStyle & Font.ITALIC) != 0);
        contentPane.add(new JLabel("Font Style:"));
        contentPane.add(boldCheckBox);
        contentPane.add(new JLabel()); // Empty cell for spacing
        contentPane.add(italicCheckBox);

        // OK button
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Any integer parses, zero and negatives included, while surrounding spaces
                    // make it fail.
                    fontSize = Integer.parseInt(fontSizeTextField.getText());
                    // Both boxes ticked give 1 | 2 = 3; neither ticked gives 0, which is
                    // Font.PLAIN.
                    fontStyle = (boldCheckBox.isSelected() ? Font.BOLD : 0) | (italicCheckBox.isSelected() ? Font.ITALIC : 0);
                } catch (NumberFormatException ex) {
                    // Invalid font size: previous settings are kept
                }
                // Closes whether or not the size parsed.
                optionsDialog.dispose();
            }
        });
        contentPane.add(okButton);

        optionsDialog.setContentPane(contentPane);
        optionsDialog.setVisible(true);
    }

    private void showCustomNotification(String message) {
        // A popup already closed by its own button is no longer visible and is left alone.
        if (notificationDialog != null && notificationDialog.isVisible()) {
            notificationDialog.dispose();
        }

        // Built fresh each time and modeless, so the main window stays usable while it shows.
        notificationDialog = new JDialog(this, "Custom Notification");
        notificationDialog.setSize(300, 100);
        notificationDialog.setLocationRelativeTo(this);
        // Must be set before the dialog first becomes displayable, which setVisible below does.
        notificationDialog.setUndecorated(true);

        JPanel contentPane = new JPanel(new BorderLayout());
        // The line border outlines the popup, which has no window frame.
        contentPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));

        JLabel notificationLabel = new JLabel(message);
        notificationLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Size and style come from the fields as they are now, so later option changes do not
        // restyle this popup.
        Font font = new Font("Arial", fontStyle, fontSize);
        notificationLabel.setFont(font);
        notificationLabel.setForeground(textColor);
        contentPane.add(notificationLabel, BorderLayout.CENTER);

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                notificationDialog.dispose();
            }
        });
        contentPane.add(closeButton, BorderLayout.SOUTH);

        notificationDialog.setContentPane(contentPane);
        notificationDialog.setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            CustomNotificationCreator notificationCreator = new CustomNotificationCreator();
            // The frame is built and shown on the event dispatch thread.
            notificationCreator.setVisible(true);
        });
    }
}
