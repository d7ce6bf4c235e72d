/*
 * Opens a small window whose button asks the user for an action name in a modal dialog, then makes
 * a new button labelled with that name. The confirm handler in the dialog stores the name in
 * buttonToActionMap, and the new button's click looks its own label up there to open a message for
 * that action. New buttons go into the jPanel1 of the held NewJFrame rather than into this class's
 * own window.
 */
package elnetix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class AddButton {
    private JFrame mainFrame;
    private JPanel mainPanel;
    /**
     * Each key and value are the same text, written only by the dialog's confirm handler.
     */
    private Map<String, String> buttonToActionMap; // Map button names to actions/GUIs
    private NewJFrame newJFrame;

    public AddButton(NewJFrame newJFrame) {
        this.newJFrame = newJFrame;
        // Initialize main frame and panel
        mainFrame = new JFrame("Main GUI");
        // Closing this window disposes it only; the JVM keeps running.
        mainFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        mainFrame.setSize(300, 200);
        mainPanel = new JPanel();
        mainFrame.add(mainPanel);

        // Initialize map for button actions
        buttonToActionMap = new HashMap<>();

        // Add your button to the main panel
        JButton addButton = new JButton("Add Button");
        mainPanel.add(addButton);
        
        // Add action listener to the button
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Prompt the user for the action (GUI) to link
                String actionName = getActionNameFromUser();
                // getText never yields null, so an empty entry still passes this check.
                if (actionName != null) {
                    // Add new button in the JFrame
                    addNewButton(actionName);
                }
            }
        });

        mainFrame.setVisible(true);
    }

    /**
     * Builds the dialog each time it is called and returns the text field's contents once the
     * dialog closes.
     */
    private String getActionNameFromUser() {
        JTextField textField = new JTextField(10);
        JButton confirmButton = new JButton("Confirm");
        JPanel inputPanel = new JPanel();
        inputPanel.add(new JLabel("Enter an action name: "));
        inputPanel.add(textField);
        inputPanel.add(confirmButton);

        // Modal, so setVisible below blocks until the dialog is disposed or closed.
        JDialog dialog = new JDialog(mainFrame, "Enter Action Name", true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.add(inputPanel);
        dialog.pack();
        dialog.setLocationRelativeTo(mainFrame);

        confirmButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String actionName = textField.getText();
                // Empty text is not stored, but it is still returned to the caller.
                if (!actionName.isEmpty()) {
                    // Map button name to action name
                    buttonToActionMap.put(actionName, actionName);
                }
                // Disposing the dialog releases the blocked setVisible call in the same method.
                dialog.dispose();
            }
        });

        dialog.setVisible(true);
        // Returns whatever was typed even when the dialog was closed without Confirm; that name is
        // then never added to the map.
        return textField.getText(); // Get the user input
    }

    private void addNewButton(String actionName) {
        // Create a new button and add it to the existing JFrame
        JButton newButton = new JButton(actionName);
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The button's own label is the lookup key, so a name closed without Confirm gives
                // a button that does nothing.
                String buttonName = ((JButton) e.getSource()).getText();
                // Retrieve the action associated with this button
                if (buttonToActionMap.containsKey(buttonName)) {
                    String action = buttonToActionMap.get(buttonName);
                    openGUI(action);
                }
            }
        });

        // Add the new button to the JFrame, below the desktop icons
        newButton.setBounds(20, 20 + 90 * newJFrame.jPanel1.getComponentCount(), 150, 60);
        newJFrame.jPanel1.add(newButton);
        newJFrame.jPanel1.revalidate(); // Revalidate to refresh the panel
    }

    /**
     * Only shows a message naming the action; no other window is opened.
     */
    private void openGUI(String action) {
        JOptionPane.showMessageDialog(mainFrame, "Opening GUI for action: " + action);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            // Both objects are created on the event dispatch thread; the desktop that is open is used.
            NewJFrame newJFrame = NewJFrame.jPanel1 != null && NewJFrame.jPanel1.isShowing()
                    ? (NewJFrame) SwingUtilities.getWindowAncestor(NewJFrame.jPanel1) : null;
            if (newJFrame == null) {
                NewJFrame.loadConfig();
                newJFrame = new NewJFrame();
                newJFrame.setVisible(true);
            }
            new AddButton(newJFrame); // Initialize the main GUI
        });
    }
}
