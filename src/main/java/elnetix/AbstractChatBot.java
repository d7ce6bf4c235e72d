/*
 * Base chat bot that answers a message by picking a random reply from a list registered for that
 * exact input. sendMessage simplifies the message, passes it to processMessage and returns the
 * result, calling updateConversationState with the raw message before and the reply after.
 * Subclasses fill the map through addResponses and can override processMessage or
 * updateConversationState.
 */
package elnetix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AbstractChatBot implements ChatBot {
    private Map<String, List<String>> inputResponsesMap;

    public AbstractChatBot() {
        inputResponsesMap = new HashMap<>();
    }

    /**
     * Keys must already be in simplified form (trimmed, lower case) to be found; a second call
     * with the same input replaces the earlier list.
     */
    protected void addResponses(String input, List<String> responses) {
        inputResponsesMap.put(input, responses);
    }

    /**
     * Each call draws uniformly from the list, so a three-reply list gives each reply a
     * one-in-three chance; a missing or empty list gives the fixed fallback text.
     */
    protected String getRandomResponse(String input) {
        List<String> responses = inputResponsesMap.get(input);

        if (responses != null && !responses.isEmpty()) {
            int index = new Random().nextInt(responses.size());
            return responses.get(index);
        }

        return "I don't understand.";
    }

    protected String simplifyInput(String input) {
        return ChatBotUtils.simplifyInput(input);
    }

    @Override
    public String sendMessage(String message) {
        String simplifiedInput = simplifyInput(message);
        // State sees the unsimplified message, while lookup uses the simplified one.
        updateConversationState(message);

        String botResponse = processMessage(simplifiedInput);
        updateConversationState(botResponse);

        return botResponse;
    }

    protected String processMessage(String message) {
        return getRandomResponse(message);
    }

    /**
     * Does nothing here; a hook for subclasses.
     */
    protected void updateConversationState(String message) {
    }
}
