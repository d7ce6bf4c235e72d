/*
 * Runs a minimal HTTP-style listener on port 8080 that serves each connection on a thread and
 * treats a single read of at most 1024 bytes as the whole request. An OPTIONS request gets a fixed
 * CORS preflight reply. Any other request is scanned for Email, Password and plan lines, then
 * checked against data/email.properties and the static NewJFrame.points balance. The outcome is
 * shown as a small Swing window on the server's own screen, and the socket is closed after each
 * request.
 */
package elnetix;

import java.awt.GridLayout;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.formdev.flatlaf.FlatLightLaf;

public class EnhancedServer {
    public static void main(String[] args) {
        // Sets the look and feel before any result window is built on the event thread.
        FlatLightLaf.setup();

        try {
            // The single-argument constructor binds on all local addresses with the default
            // backlog.
            ServerSocket serverSocket = new ServerSocket(8080);
            System.out.println("Server started on port 8080");

            while (true) {
                Socket clientSocket = serverSocket.accept();
                System.out.println("Client connected");

                // Handle client connection in a separate thread
                new Thread(() -> {
                    try (InputStream inputStream = clientSocket.getInputStream();
                         OutputStream outputStream = clientSocket.getOutputStream()) {

                        // Read data from the client
                        byte[] buffer = new byte[1024];
                        // One read may return only part of a request that arrives in several
                        // segments or exceeds 1024 bytes; only what this call returns is parsed.
                        int bytesRead = inputStream.read(buffer);
                        if (bytesRead < 0) {
                            return; // Client closed the connection without sending data
                        }
                        // Bytes are decoded with the platform default charset.
                        String input = new String(buffer, 0, bytesRead);
                        System.out.println("Received input: " + input);

                        // Handle preflight OPTIONS request (CORS)
                        if (input.startsWith("OPTIONS")) {
                            handleCorsPreflight(outputStream);
                        } else {
                            // Nothing is written back on this path; the client only sees the
                            // connection close when finally runs.
                            handlePurchaseRequest(input);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            clientSocket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Content-Length 0 and the closing blank line tell the client the response has no body; the
     * wildcard origin lets a page from any origin send the follow-up request.
     */
    private static void handleCorsPreflight(OutputStream outputStream) throws IOException {
        // Respond to CORS preflight requests (HTTP OPTIONS)
        String response = "HTTP/1.1 200 OK\r\n"
                + "Access-Control-Allow-Origin: *\r\n"
                + "Access-Control-Allow-Methods: POST, GET, OPTIONS\r\n"
                + "Access-Control-Allow-Headers: Content-Type\r\n"
                + "Content-Length: 0\r\n\r\n";
        outputStream.write(response.getBytes());
    }

    private static void handlePurchaseRequest(String input) {
        // Handle the purchase request (POST)

        // Parse the input to get email, password, and elnetixVersion
        String[] lines = input.split("\r\n");
        String email = "";
        String password = "";
        String elnetixVersion = "";
        for (String line : lines) {
            if (line.startsWith("Email:")) {
                email = line.substring("Email:".length()).trim();
            } else if (line.startsWith("Password:")) {
                password = line.substring("Password:".length()).trim();
            } else if (line.startsWith("elnetixVersion:")) {
                elnetixVersion = line.substring("elnetixVersion:".length()).trim();
            }
        }

        // Validate credentials
        if (validateCredentials(email, password)) {
            // Check if the user has enough points for the selected plan
            int pointsRequired = (elnetixVersion.equals("Elnetix Gold")) ? 50 : 20;
            // The gold plan string costs 50 points and any other value, empty included, costs 20.
            // The balance must exceed the cost: exactly 50 for gold is refused, 51 passes. No
            // points are deducted here.
            if (NewJFrame.points > pointsRequired) {
                // Windows are built on the event dispatch thread because this method runs on the
                // client's worker thread.
                SwingUtilities.invokeLater(() -> {
                    JFrame frame = new JFrame("Purchase Confirmation");
                    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    frame.setSize(400, 200);
                    JPanel panel = new JPanel(new GridLayout(3, 1));
                    panel.add(new JLabel("Thank you for choosing Elnetix!"));
                    panel.add(new JLabel("Your purchase has been confirmed."));
                    panel.add(new JLabel("Enjoy Elnetix Gold/Platinum!"));
                    frame.add(panel);
                    frame.setVisible(true);
                });
            } else {
                SwingUtilities.invokeLater(() -> {
                    JFrame frame = new JFrame("Purchase Error");
                    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    frame.setSize(400, 200);
                    JPanel panel = new JPanel(new GridLayout(3, 1));
                    panel.add(new JLabel("Error: Insufficient points."));
                    panel.add(new JLabel("You need more points to purchase Elnetix Gold/Platinum."));
                    panel.add(new JLabel("Earn points by using Elnetix services."));
                    frame.add(panel);
                    frame.setVisible(true);
                });
            }
        } else {
            SwingUtilities.invokeLater(() -> {
                JFrame frame = new JFrame("Purchase Error");
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setSize(400, 200);
                JPanel panel = new JPanel(new GridLayout(3, 1));
                panel.add(new JLabel("Error: Invalid email or password."));
                panel.add(new JLabel("Please check your credentials and try again."));
                panel.add(new JLabel("Contact support if the issue persists."));
                frame.add(panel);
                frame.setVisible(true);
            });
        }
    }

    /**
     * Reloads the file on every request, and an unreadable file rejects everyone. Both stored
     * values must exist and match exactly, case-sensitive, compared as plain text.
     */
    private static boolean validateCredentials(String email, String password) {
        Properties properties = new Properties();
        try (FileInputStream input = new FileInputStream("data/email.properties")) {
            properties.load(input);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        String storedEmail = properties.getProperty("email");
        String storedPassword = properties.getProperty("password");

        return storedEmail != null && storedPassword != null
                && storedEmail.equals(email) && storedPassword.equals(password);
    }
}
