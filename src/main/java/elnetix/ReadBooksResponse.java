/*
 * A serializable holder for a list of Book objects. The list is stored by reference as given and
 * is returned as is by getBooks.
 */
package elnetix;

import java.io.Serializable;
import java.util.List;

class ReadBooksResponse implements Serializable {
    private List<Book> books;

    public ReadBooksResponse(List<Book> books) {
        this.books = books;
    }

    public List<Book> getBooks() {
        return books;
    }
}
