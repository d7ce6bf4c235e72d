/*
 * Prints a single fixed line and exits.
 */
package elnetix;

class App2 {
    public static void main(String[] args) {
        System.out.println("Running App 2");
    }
}
