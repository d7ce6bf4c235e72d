// A sample app for App Restorer, which starts the entries of its folder.
public class Hello {
    public static void main(String[] args) {
        javax.swing.JOptionPane.showMessageDialog(null, "Hello from a restored app!");
    }
}
