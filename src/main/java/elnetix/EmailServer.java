/*
 * Runs a line-based mail relay that binds to the host named in data/email.properties, accepts
 * connections on a fixed port and serves each client on its own thread. A client is registered
 * under the "email" value from the server's own file, not from anything the client sends. After
 * that the client's lines are read in pairs, recipient then message. Each message is written to
 * the socket registered under that recipient address, if there is one. The userSockets map is the
 * state shared by all client threads.
 */
package elnetix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class EmailServer {

    private static final int PORT = 12345;
    private static final String DATA_DIR = "data"; // Directory to store data files

    /**
     * Maps an address to its most recent socket; put replaces any earlier socket for the same
     * address. Every client thread reads and writes it.
     */
    private static final Map<String, Socket> userSockets = new HashMap<>();

    public static void main(String[] args) {
        Properties emailProperties = loadPropertiesFromFile("data/email.properties");
        try {
            // The bind address comes from the "host" property or the built-in default; a backlog
            // of 0 makes ServerSocket use its default queue length.
            ServerSocket serverSocket = new ServerSocket(PORT, 0, InetAddress.getByName(emailProperties.getProperty("host", "192.168.101.155")));
            System.out.println("Email Server is running on port " + PORT);

            // Loops until accept throws, which leaves main through the catch below.
            while (true) {
                Socket clientSocket = serverSocket.accept();
                // All client threads share the one Properties instance loaded at startup, so later
                // edits to the file are not seen.
                new Thread(() -> handleClient(clientSocket, emailProperties)).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file is reported on the console and an empty set is returned, so "email" reads as
     * null and every client is refused.
     */
    private static Properties loadPropertiesFromFile(String filePath) {
        Properties properties = new Properties();
        File configFile = new File(filePath);
        if (configFile.exists()) {
            try (FileInputStream fis = new FileInputStream(filePath)) {
                properties.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("File does not exist: " + filePath);
        }
        return properties;
    }

    private static void handleClient(Socket clientSocket, Properties emailProperties) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
            PrintWriter writer = new PrintWriter(clientSocket.getOutputStream(), true);

            // Read the email property from email.properties
            String email = readEmailProperty(emailProperties);

            // Check if the email is valid and find the corresponding username
            if (email != null) {
                // Always non-null when email is non-null, since the "email" entry itself holds
                // that value.
                String username = findUsernameByEmail(emailProperties, email);
                if (username != null) {
                    // Every connection registers under the same configured address, so a new
                    // client replaces the previous one in the map.
                    userSockets.put(email, clientSocket);
                    System.out.println("User '" + email + "' connected.");

                    String recipient;
                    // A recipient of exactly "exit" ends the session without reading a message. If
                    // the stream ends right after a recipient, the message is null and is sent as
                    // the text "null".
                    while ((recipient = reader.readLine()) != null) {
                        if (recipient.equals("exit")) {
                            break; // User wants to exit
                        }
                        String message = reader.readLine();
                        sendMessage(email, recipient, message);
                    }
                    // Remove the user socket when the user disconnects, unless a later connection
                    // took its place
                    userSockets.remove(email, clientSocket);
                    System.out.println("User '" + email + "' disconnected.");
                } else {
                    // This line is written before finally closes the socket; the client shows it
                    // like a received message.
                    writer.println("Invalid email. Connection refused.");
                }
            } else {
                writer.println("Error reading email property. Connection refused.");
            }
        } catch (SocketException e) {
            // Caught ahead of IOException because it is a subclass; a reset connection ends here
            // with only a console line.
            System.out.println("User disconnected abruptly: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                clientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String readEmailProperty(Properties properties) {
        return (properties != null) ? properties.getProperty("email") : null;
    }

    /**
     * Returns the key of the first entry, in the table's iteration order, whose value equals the
     * target; e.g. with email=a@x and backup=a@x, either key may come back.
     */
    private static String findUsernameByEmail(Properties properties, String targetEmail) {
        if (targetEmail != null) {
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                if (entry.getValue().equals(targetEmail)) {
                    return entry.getKey().toString();
                }
            }
        }
        return null;
    }

    private static void sendMessage(String sender, String recipientEmail, String message) {
        // Get the user's socket from the map based on their email address
        Socket recipientSocket = userSockets.get(recipientEmail);

        // Messages for addresses with no registered socket are dropped with only a console note;
        // nothing is kept for later delivery.
        if (recipientSocket != null) {
            try {
                // Send the message to the recipient's socket
                PrintWriter writer = new PrintWriter(recipientSocket.getOutputStream(), true);
                // The recipient gets the sender's address and the message still carrying its "&n"
                // encodings, which the client decodes.
                writer.println("New message from " + sender + ": " + message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("User '" + recipientEmail + "' not found. Message not delivered.");
        }
    }
}
