/*
 * Trims, then lower-cases in the default locale: "  Hello " becomes "hello".
 */
package elnetix;

class ChatBotUtils {
    public static String simplifyInput(String input) {
        return input.trim().toLowerCase();
    }
}
