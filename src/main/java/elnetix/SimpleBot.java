/*
 * The plainest chat bot: a few greeting replies.
 */
package elnetix;

import java.util.Arrays;

/**
 * Registers two candidate replies for each of four phrases through addResponses; matching a
 * message and picking a reply are inherited from AbstractChatBot.
 */
class SimpleBot extends AbstractChatBot {

    public SimpleBot() {
        addResponses("hello", Arrays.asList("Hello!", "Hi there!"));
        addResponses("hi", Arrays.asList("Hi!", "Hello there!"));
        addResponses("how are you", Arrays.asList("I'm fine, thanks.", "Doing well, and you?"));
        addResponses("bye", Arrays.asList("Goodbye!", "See you later!"));
    }
}
