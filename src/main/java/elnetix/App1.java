/*
 * Prints a single fixed line and exits.
 */
package elnetix;

class App1 {
    public static void main(String[] args) {
        System.out.println("Running App 1");
    }
}
