/*
 * Gives every caller the same user-level preferences node for this package, created once when the
 * class loads.
 */
package elnetix;

import java.util.prefs.Preferences;

public class AppConfig {
    private static final Preferences prefs = Preferences.userNodeForPackage(AppConfig.class);

    public static Preferences getPrefs() {
        return prefs;
    }
}
