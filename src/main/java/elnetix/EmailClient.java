/*
 * Runs a Swing mail window that keeps one line-based text connection to a mail server on a fixed
 * port, taking the host from data/email.properties or a built-in default. Sending writes the
 * recipient line, then the message as one line with its line breaks encoded as "&n". A background
 * thread reads each line the server pushes, turns "&n" back into line breaks and shows it in a
 * dialog. Closing the window closes the socket, which ends that thread's blocking read.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import com.formdev.flatlaf.FlatLightLaf;

public class EmailClient extends JFrame {

    private static final String SERVER_ADDRESS = "192.168.101.155";
    private static final int SERVER_PORT = 12345;

    /**
     * Stays null if the initial connect fails; sendEmail checks it before writing, and nothing
     * reconnects later.
     */
    private Socket socket;
    private PrintWriter writer;
    private BufferedReader reader;

    private JTextField recipientField;
    private JTextArea messageArea;
    private JTextArea receivedMessagesArea;

    public EmailClient() {
        initComponents();
    }

    private void initComponents() {
        try {
            // A failed look-and-feel switch is only printed, and the default look stays in place.
            UIManager.setLookAndFeel(new FlatLightLaf());
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }

        // windowClosed is delivered only after the frame is disposed, which this setting does when
        // the user closes the window, so the listener below depends on it.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Closing the window closes the connection, which ends the reader thread.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
        setTitle("SearchX Email Hub");
        setSize(400, 300);
        setLocationRelativeTo(null);

        // Main panel
        JPanel mainPanel = new JPanel(new BorderLayout());

        // Recipient field
        recipientField = new JTextField();
        // Message area
        messageArea = new JTextArea();
        // Received messages area
        receivedMessagesArea = new JTextArea();
        receivedMessagesArea.setEditable(false);

        // Send button
        JButton sendButton = new JButton(new AbstractAction("Send") {
            @Override
            public void actionPerformed(ActionEvent e) {
                sendEmail();
            }
        });

        // Layout
        mainPanel.add(recipientField, BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(messageArea), BorderLayout.CENTER);
        mainPanel.add(sendButton, BorderLayout.SOUTH);

        // Received messages panel
        JPanel receivedMessagesPanel = new JPanel(new BorderLayout());
        receivedMessagesPanel.setBorder(BorderFactory.createTitledBorder("Received Messages"));
        receivedMessagesPanel.add(new JScrollPane(receivedMessagesArea), BorderLayout.CENTER);

        // Adding components to the frame
        add(mainPanel, BorderLayout.NORTH);
        // The frame's content pane uses BorderLayout by default, so the compose panel sits at the
        // top and the received panel fills the rest.
        add(receivedMessagesPanel, BorderLayout.CENTER);

        // Connecting happens during construction, before main makes the frame visible.
        initializeServerConnection();
    }

    private void initializeServerConnection() {
        try {
            // The "host" property falls back to the default address when it is missing, including
            // when the file can't be read, because loadEmailProperties then returns an empty set.
            socket = new Socket(loadEmailProperties().getProperty("host", SERVER_ADDRESS), SERVER_PORT);
            writer = new PrintWriter(socket.getOutputStream(), true);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // Start a thread to listen for server responses
            new Thread(() -> {
                String serverResponse;
                try {
                    // readLine returns null when the server closes the stream; closing the socket
                    // from this side makes it throw a SocketException instead, which is printed
                    // and ends the thread.
                    while ((serverResponse = reader.readLine()) != null) {
                        // Each incoming line is one message; e.g. "Hi&nBye" is shown on two lines.
                        showMessage(serverResponse.replace("&n", "\n"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
            showMessage("Could not connect to the mail server: " + e.getMessage());
        }
    }

    private void sendEmail() {
        String recipient = recipientField.getText();
        String message = messageArea.getText();

        // A null socket means the connect in the constructor failed.
        if (socket == null) {
            showMessage("Not connected to the mail server.");
        } else if (!recipient.isEmpty() && !message.isEmpty()) {
            try {
                PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);

                // Retrieve the user's email address from email.properties
                Properties properties = loadEmailProperties();
                String userEmail = properties.getProperty("email");

                // Send the recipient followed by the message on one line, its line breaks as "&n"
                writer.println(recipient);
                // Text that already contains "&n" cannot be told apart from an encoded line break
                // once it reaches the receiver.
                writer.println(message.replace("\n", "&n"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showMessage("Recipient or message cannot be empty.");
        }
    }

    /**
     * Reads the file again on every call, with the path relative to the working directory. On a
     * read error it returns the possibly empty properties instead of throwing, so callers see
     * defaults or null.
     */
    private Properties loadEmailProperties() {
        Properties properties = new Properties();
        try (InputStream input = new FileInputStream("data/email.properties")) {
            properties.load(input);
            return properties;
        } catch (IOException e) {
            e.printStackTrace();
            return properties;
        }
    }

    /**
     * Serves both for errors and for incoming mail, so each received line opens its own modal
     * dialog.
     */
    private void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message, "Email Client", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new EmailClient().setVisible(true));
    }
}
