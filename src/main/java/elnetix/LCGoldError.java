package elnetix;

import javax.swing.JOptionPane;

public class LCGoldError {


    public static void main(String[] args) {
       JOptionPane.showMessageDialog(null, "You may not open this app. You don't have Elnetix Gold.");
    }
}
