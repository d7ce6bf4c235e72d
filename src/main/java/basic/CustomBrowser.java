/*
 * Shows a window with a search box and button above an embedded web browser component. Clicking
 * the button reads the box, URL-encodes the text into a web search query and tells the browser to
 * navigate to it. main opens the native interface before building the frame, because the browser
 * component depends on it, and closes that interface when the window starts closing.
 */
package basic;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class CustomBrowser extends JFrame {
    private JTextField searchField;
    private JWebBrowser webBrowser;
    
    public CustomBrowser() {
        setTitle("Custom Browser");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(800, 600);
        
        searchField = new JTextField();
        JButton searchButton = new JButton("Search");
        // Requires NativeInterface.open() to have been called first, as main does.
        webBrowser = new JWebBrowser();
        
        setLayout(new BorderLayout());
        JPanel topPanel = new JPanel(new FlowLayout());
        topPanel.add(searchField);
        topPanel.add(searchButton);
        
        add(topPanel, BorderLayout.NORTH);
        add(webBrowser, BorderLayout.CENTER);
        
        // Each click runs a new search with whatever text is in the box at that moment.
        searchButton.addActionListener(e -> searchWeb());
    }
    
    private void searchWeb() {
        // The text is used as typed, including an empty string; URLEncoder turns "cat videos" into
        // "cat+videos" before it is appended to the query URL.
        String searchQuery = searchField.getText();
        
        // Load the search results in the web browser
        loadPage("https://www.bing.com/search?q=" + URLEncoder.encode(searchQuery, StandardCharsets.UTF_8));
    }
    
    private void loadPage(String urlString) {
        webBrowser.navigate(urlString);
    }
    
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            // Opened on the event dispatch thread before any browser component exists.
            NativeInterface.open();
            CustomBrowser browser = new CustomBrowser();
            browser.setVisible(true);
            // The listener is added after the frame is shown and releases the native interface as
            // the window starts closing.
            browser.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    NativeInterface.close();
                }
            });
        });
    }
}
