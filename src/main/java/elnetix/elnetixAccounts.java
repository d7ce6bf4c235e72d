/*
 * Whether the user has set up an account (a password); kept in the settings file.
 */
package elnetix;

public class elnetixAccounts {

    public static boolean hasAccount;
}
