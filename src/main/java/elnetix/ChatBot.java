/*
 * One method that takes a user message and returns the bot's reply.
 */
package elnetix;

interface ChatBot {
    String sendMessage(String message);
}
