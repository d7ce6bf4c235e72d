/*
 * Records who sent a message and what it said, stamped at construction with the local date and
 * time as ISO-8601 text.
 */
package elnetix;

import java.time.LocalDateTime;

public class ConversationEntry {
    private String sender;
    private String message;
    private String timestamp;

    public ConversationEntry(String sender, String message) {
        this.sender = sender;
        this.message = message;
        this.timestamp = LocalDateTime.now().toString();
    }
}
