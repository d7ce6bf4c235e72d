/*
 * Extends the FlatLaf light theme with its own name and description, and installs itself as the
 * Swing look and feel once the class is loaded, printing any failure.
 */
package calvaren;

import com.formdev.flatlaf.FlatLightLaf;

import javax.swing.UIManager;

public class FlatCalvaRen extends FlatLightLaf {
    static {
        try {
            // Set this custom LAF as default when the class loads
            UIManager.setLookAndFeel(new FlatCalvaRen());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "FlatCalvaRen";
    }

    @Override
    public String getDescription() {
        return "Custom FlatElnetix Look and Feel";
    }
}
