/*
 * The name of the account the OS runs under.
 */
package elnetix;

public class WinUsername {

    public static String getUsername() {
        return System.getProperty("user.name");
    }
}
