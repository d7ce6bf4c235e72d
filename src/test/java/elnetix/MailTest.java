package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.Socket;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The mail server takes the port that the ebook server also uses, so it runs in a JVM of its own.
 * Its windows are left to that JVM's exit: the client shows its mail in modal dialogs from its
 * reader thread, and disposing the client after them can fail inside the X11 peers.
 */
class MailTest {

    @Test
    void mailsSentToTheConfiguredAddressArriveWholeInPopups() throws Exception {
        EmailClient.main(null);
        assertTrue(Gui.dialogMessage().startsWith("Could not connect to the mail server"));
        Window offline = Gui.window("SearchX Email Hub");
        Gui.run(() -> Gui.find(offline, JTextField.class, f -> true).setText("user@elnetix.local"));
        Gui.clickLater(offline, "Send");
        assertEquals("Not connected to the mail server.", Gui.dialogMessage());
        Gui.run(() -> offline.setVisible(false));
        NetworkTest.startServer(() -> EmailServer.main(null), 12345);
        Socket earlier = new Socket("127.0.0.1", 12345);
        Gui.sleep(300);
        EmailClient.main(null);
        Gui.waitFor(() -> Window.getWindows().length > 0 && Gui.showing("SearchX Email Hub"));
        Window client = Gui.window("SearchX Email Hub");
        Gui.sleep(500);
        earlier.close(); // the earlier connection's end leaves the client's registration in place
        Gui.sleep(500);
        Gui.run(() -> {
            Gui.find(client, JTextField.class, f -> true).setText("user@elnetix.local");
            Gui.find(client, JTextArea.class, a -> true).setText("Lunch at noon?\nBring a friend.");
        });
        Gui.click(client, "Send");
        assertTrue(Gui.dialogMessage().endsWith(": Lunch at noon?\nBring a friend."));
        Gui.run(() -> Gui.find(client, JTextArea.class, a -> true).setText("Second"));
        Gui.click(client, "Send");
        assertTrue(Gui.dialogMessage().endsWith(": Second"));
    }

}
