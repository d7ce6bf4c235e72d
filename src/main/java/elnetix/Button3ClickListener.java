/*
 * Callback with one method, called when a third button is clicked.
 */
package elnetix;

public interface Button3ClickListener {
    void button3Clicked();
}
