/*
 * The name of the account the OS runs under.
 */
package elnetix;

public class WinUsername {

    public static String getUsername() {
        try {
            String name = System.getProperty("user.name");
            return name != null ? name : "User";
        } catch (SecurityException e) {
            return "User";
        }
    }
}
