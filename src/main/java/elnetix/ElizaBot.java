/*
 * Registers two reflective prompts under the "feelings" key through the inherited addResponses;
 * these are the only responses this bot adds itself.
 */
package elnetix;

import java.util.ArrayList;
import java.util.List;

class ElizaBot extends AbstractChatBot {

    public ElizaBot() {
        List<String> feelingsResponses = new ArrayList<>();
        feelingsResponses.add("Tell me more about your feelings.");
        feelingsResponses.add("How does that make you feel?");
        addResponses("feelings", feelingsResponses);
    }
}
