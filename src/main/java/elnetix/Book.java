/*
 * A book of the ebook platform: its text, its price in points and how often it was bought.
 */
package elnetix;

import java.io.Serializable;

class Book implements Serializable {

    private final String title;
    private final String content;
    private final double price;
    private int bought;

    Book(String title, String content, double price) {
        this.title = title;
        this.content = content;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getPrice() {
        return price;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }
}
