package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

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
    void mailsSentToTheConfiguredAddressArriveWholeInPopups() {
        EmailClient.main(null);
        assertTrue(Gui.dialogMessage().startsWith("Could not connect to the mail server"));
        Window offline = Gui.window("SearchX Email Hub");
        Gui.run(() -> Gui.find(offline, JTextField.class, f -> true).setText("user@elnetix.local"));
        Gui.clickLater(offline, "Send");
        assertEquals("Not connected to the mail server.", Gui.dialogMessage());
        Gui.run(() -> offline.setVisible(false));
        NetworkTest.startServer(() -> EmailServer.main(null), 12345);
        EmailClient.main(null);
        Gui.waitFor(() -> Window.getWindows().length > 0 && Gui.showing("SearchX Email Hub"));
        Window client = Gui.window("SearchX Email Hub");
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
