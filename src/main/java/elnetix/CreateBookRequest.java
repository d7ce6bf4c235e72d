/*
 * Serializable carrier for a book's title, content and selling figures. The constructor sets every
 * field except the trade value, which stays 0.0 until setTradeVariable is called. sellVariable is
 * stored without a getter.
 */
package elnetix;

import java.io.Serializable;

class CreateBookRequest implements Serializable {
    private String title;
    private String content;
    private double sellVariable;
    private double sellPrice; 
    private double tradeVariable;

    public CreateBookRequest(String title, String content, double sellVariable, double sellPrice) {
        this.title = title;
        this.content = content;
        this.sellVariable = sellVariable;
        this.sellPrice = sellPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getTradeVariable() {
        return tradeVariable;
    }

    public void setTradeVariable(double tradeVariable) {
        this.tradeVariable = tradeVariable;
    }
}
