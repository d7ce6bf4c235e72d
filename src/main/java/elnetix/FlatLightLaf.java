package elnetix;

import com.formdev.flatlaf.themes.FlatMacLightLaf;

public class FlatLightLaf extends FlatMacLightLaf {

  public static boolean setup() {
    return setup( new FlatLightLaf() );
  }

  @Override
  public String getName() {
    return "FlatLightLaf";
  }
}
