/*
 * Returns a new bot object for each call, chosen by the enum value. A null type throws
 * NullPointerException when switched on.
 */
package elnetix;

class ChatBotFactory {
    public static ChatBot createChatBot(ChatBotType type) {
        switch (type) {
            case SIMPLEBOT:
                return new SimpleBot();
            case CLEVERBOT:
                return new CleverBot();
            case ELIZABOT:
                return new ElizaBot();
            // Thrown for any constant without a case; the three current constants all have one.
            default:
                throw new IllegalArgumentException("Invalid ChatBotType");
        }
    }
}
