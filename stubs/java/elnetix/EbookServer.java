/*
 * Stand-in for the ebook platform's server, which the build cannot get: listens on localhost:12345
 * and keeps the books in memory. A CreateBookRequest becomes a Book and is answered with a
 * CreateBookResponse; a ReadBooksRequest is answered with all the books. Start it with
 * ./elnetix elnetix.EbookServer before the Ebook Platform.
 */
package elnetix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class EbookServer {

    private static final List<Book> books = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(12345, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Ebook server listening on port 12345");
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client), "EbookServer client").start();
            }
        }
    }

    private static void serve(Socket client) {
        try (client; ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
                ObjectInputStream in = new ObjectInputStream(client.getInputStream())) {
            while (true) {
                Object request = in.readObject();
                if (request instanceof CreateBookRequest) {
                    CreateBookRequest create = (CreateBookRequest) request;
                    synchronized (books) {
                        books.add(new Book(create.getTitle(), create.getContent(), create.getSellPrice()));
                    }
                    out.writeObject(new CreateBookResponse("Book created: " + create.getTitle()));
                } else if (request instanceof ReadBooksRequest) {
                    synchronized (books) {
                        out.writeObject(new ReadBooksResponse(new ArrayList<>(books)));
                    }
                }
                // Without a reset the stream would send back the first copy of a list it already sent.
                out.reset();
                out.flush();
            }
        } catch (IOException | ClassNotFoundException e) {
            // The client went away.
        }
    }
}
