/*
 * Runs a Swing client for an ebook service that talks to a server on the local machine over one
 * socket carrying serialized Java objects. Each button handler writes one request object and then
 * blocks reading exactly one reply, so requests and replies must stay paired, in order, on the
 * shared streams. Books the user creates are also kept locally for the dashboard. Buying a priced
 * book debits and then rewards the static balance in NewJFrame.points, which the create request
 * also carries.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.formdev.flatlaf.FlatLightLaf;

public class EbookPlatformClient extends JFrame {
    /**
     * Both streams stay null if the connection fails, so later handler calls fail inside their
     * catch blocks, which only print the stack trace.
     */
    private ObjectInputStream in;
    private ObjectOutputStream out;

    /**
     * Filled only in memory by create calls that got a reply; nothing loads it from the server, so
     * the dashboard starts empty on each launch.
     */
    private List<Book> createdBooks; // Books shown on the user's dashboard

    public EbookPlatformClient() {
        // Initialize the GUI
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Ebook Platform");

        // Initialize the list of created books
        createdBooks = new ArrayList<>();

        // Button to create books
        JButton createBookButton = new JButton("Create Book");

        // Button to read books
        JButton readBooksButton = new JButton("Read Books");

        // Button to view user's dashboard
        JButton dashboardButton = new JButton("Dashboard");

        // Add action listeners
        createBookButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                createBook();
            }
        });

        readBooksButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readBooks();
            }
        });

        dashboardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showDashboard();
            }
        });

        // Layout setup
        JPanel panel = new JPanel();
        panel.add(createBookButton);
        panel.add(readBooksButton);
        panel.add(dashboardButton);

        // BoxLayout must be given the very container it lays out, so the content pane is passed
        // both to setLayout and to the layout's constructor.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        getContentPane().add(panel);

        // Set up the JFrame
        setSize(300, 200);
        setLocationRelativeTo(null);
        // The frame is made visible before connecting, so a connection failure dialog opens over a
        // visible window.
        setVisible(true);

        // Connect to the server
        connectToServer();
    }

    private void connectToServer() {
        try {
            Socket socket = new Socket("localhost", 12345);
            // The output stream is opened first because its constructor writes the stream header,
            // while the ObjectInputStream constructor blocks until it reads the server's header.
            out = new ObjectOutputStream(socket.getOutputStream());
            in = new ObjectInputStream(socket.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Could not connect to the ebook server: " + e.getMessage());
        }
    }

    private void createBook() {
        // Display a dialog for the user to input book details (title, content, and price)
        JTextField titleField = new JTextField();
        JTextArea contentArea = new JTextArea();
        JTextField priceField = new JTextField();
        JPanel createBookPanel = new JPanel();
        createBookPanel.setLayout(new GridLayout(3, 2));
        createBookPanel.add(new JLabel("Book Title:"));
        createBookPanel.add(titleField);
        createBookPanel.add(new JLabel("Book Content:"));
        createBookPanel.add(new JScrollPane(contentArea));
        createBookPanel.add(new JLabel("Book Price:"));
        createBookPanel.add(priceField);

        int result = JOptionPane.showConfirmDialog(null, createBookPanel, "Create Book", JOptionPane.OK_CANCEL_OPTION);
        // Only OK continues; Cancel or closing the dialog discards the input without a message.
        if (result == JOptionPane.OK_OPTION) {
            String title = titleField.getText();
            String content = contentArea.getText();
            String priceString = priceField.getText();
            double price;
            try {
                // A blank or unparsable price becomes 0.0, which showBookDetails treats as free;
                // e.g. "" and "abc" both give 0.0, while "12.5" gives 12.5.
                price = priceString.isEmpty() ? 0.0 : Double.parseDouble(priceString);
            } catch (NumberFormatException e) {
                price = 0.0;
            }

            // Title and content must both be non-empty; otherwise nothing is sent and no message
            // is shown.
            if (!title.isEmpty() && !content.isEmpty()) {
                try {
                    // Send book creation request to the server
                    CreateBookRequest createBookRequest = new CreateBookRequest(title, content, NewJFrame.points, price);
                    // The user's current points balance travels with the book fields in the
                    // request.
                    out.writeObject(createBookRequest);

                    // Receive server response
                    CreateBookResponse response = (CreateBookResponse) in.readObject();
                    // The book is added locally once a reply of the expected type arrives,
                    // whatever message it carries; a cast or I/O failure jumps to the catch and
                    // skips the add.
                    createdBooks.add(new Book(title, content, price));
                    JOptionPane.showMessageDialog(this, response.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one ReadBooksRequest and expects exactly one ReadBooksResponse back; any failure is
     * only printed, with no dialog for the user.
     */
    private void readBooks() {
        try {
            // Request book list from the server
            out.writeObject(new ReadBooksRequest());

            // Receive and display the list of available books
            ReadBooksResponse response = (ReadBooksResponse) in.readObject();
            if (response.getBooks().isEmpty()) {
                JOptionPane.showMessageDialog(this, "No books available.");
            } else {
                displayBooks(response.getBooks());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the list view, so locally created books can be opened and bought just like books from
     * the server.
     */
    private void showDashboard() {
        // Display the list of books created by the user
        displayBooks(createdBooks);
    }

    private void displayBooks(List<Book> books) {
        // Display the list of books in a scrollable pane
        JPanel booksPanel = new JPanel();
        // GridLayout(0, 1) gives one column with as many rows as there are buttons, one button per
        // book.
        booksPanel.setLayout(new GridLayout(0, 1));
        for (Book book : books) {
            JButton bookButton = new JButton(book.getTitle());
            bookButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Each listener captures its own loop book, which is effectively final in the
                    // enhanced for loop.
                    showBookDetails(book);
                }
            });
            booksPanel.add(bookButton);
        }

        JScrollPane scrollPane = new JScrollPane(booksPanel);
        // The list dialog is modal; a book button opens its details on top while this list stays
        // open.
        JOptionPane.showMessageDialog(this, scrollPane, "Available Books", JOptionPane.PLAIN_MESSAGE);
    }

    private void showBookDetails(Book book) {
        // Display a dialog with book details
        JTextField titleField = new JTextField(book.getTitle());
        JTextArea contentArea = new JTextArea(book.getContent());
        JPanel bookDetailsPanel = new JPanel();

        // Only a price above zero takes the purchase path; zero or negative prices are shown
        // straight away as free.
        if (book.getPrice() > 0.0) {
            // The book has a price, ask the user if they want to purchase and read
            int purchaseOption = JOptionPane.showConfirmDialog(this,
                    book.getTitle() + " costs " + book.getPrice() + " points. Do you want to purchase and read?",
                    "Purchase Book",
                    JOptionPane.YES_NO_OPTION);

            if (purchaseOption == JOptionPane.YES_OPTION) {
                // User wants to purchase and read
                if (NewJFrame.points >= book.getPrice()) {
                    NewJFrame.points -= book.getPrice();
                    book.setBought(book.getBought() + 1);
                    int pointsEarned = calculatePointsEarned(book.getBought());
                    NewJFrame.points += pointsEarned;

                    bookDetailsPanel.setLayout(new BorderLayout());
                    bookDetailsPanel.add(new JLabel("Book Title:"), BorderLayout.NORTH);
                    bookDetailsPanel.add(titleField, BorderLayout.CENTER);
                    bookDetailsPanel.add(new JLabel("Book Content:"), BorderLayout.SOUTH);
                    bookDetailsPanel.add(new JScrollPane(contentArea), BorderLayout.SOUTH);

                    JOptionPane.showMessageDialog(this, bookDetailsPanel, "Book Details", JOptionPane.PLAIN_MESSAGE);
                    // The confirmation reports only the deduction, not the reward that was just
                    // added.
                    JOptionPane.showMessageDialog(this, "Book purchased! " + book.getPrice() + " points deducted.");
                } else {
                    JOptionPane.showMessageDialog(this, "Insufficient points to purchase the book.");
                }
            }
        } else {
            // The book is free, proceed with reading
            bookDetailsPanel.setLayout(new BorderLayout());
            bookDetailsPanel.add(new JLabel("Book Title:"), BorderLayout.NORTH);
            bookDetailsPanel.add(titleField, BorderLayout.CENTER);
            bookDetailsPanel.add(new JLabel("Book Content:"), BorderLayout.SOUTH);
            bookDetailsPanel.add(new JScrollPane(contentArea), BorderLayout.SOUTH);

            JOptionPane.showMessageDialog(this, bookDetailsPanel, "Book Details", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Reward grows linearly with the count after this purchase: the first purchase earns 10, the
     * second 20, the tenth 100.
     */
    private int calculatePointsEarned(int boughtCount) {
        // Calculate the points earned based on how many times the book has been bought
        return boughtCount * 10; // 10 points for each purchase
    }

    public static void main(String[] args) {
        // Initialize FlatLaf
        FlatLightLaf.setup();

        // The frame is constructed on the event dispatch thread, where its blocking connect also
        // runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new EbookPlatformClient();
            }
        });
    }
}
