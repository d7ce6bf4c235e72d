package elnetix;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class ImprovedWebBrowser extends JFrame {

    private static JTextField urlField;
    private static JEditorPane webPane;

    private HTMLEditorKit htmlEditorKit;
    private StyleSheet styleSheet;

    public ImprovedWebBrowser() {
        super("Web Browser");
        setLayout(new BorderLayout());
        com.formdev.flatlaf.FlatLightLaf.setup();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        urlField = new JTextField();
        webPane = new JEditorPane();
        webPane.setContentType("text/html");
        webPane.setEditable(false);

        htmlEditorKit = new HTMLEditorKit();
        styleSheet = htmlEditorKit.getStyleSheet();
        styleSheet.addRule("body { font-family: Arial, sans-serif; }");

        // Define default link color for links with href
        styleSheet.addRule("#b_content a.b_LinksColorMD, #b_content a:visited.b_LinksColorMD { color: #1a73e8 }");
        styleSheet.addRule("#b_results .b_expando .b_icbtns .ibs_btn, #b_context .b_icbtns .ibs_btn, #b_pole .b_icbtns .ibs_btn { border-color: #106ebe; color: #106ebe }");
        styleSheet.addRule(".listCard.vertcard a.ibs_1btns .ibs_btn .b_primtxt, .listCard.vertcard a.ibs_2btns .ibs_btn .b_primtxt { color: #106ebe }");

        // Define some common button and link styles
        styleSheet.addRule(".wk_buttons .wk_button .cbtn input, .wq_tq_sbutton2 .cbtn input[type='submit'], #ifeu a#GoToButton, #b_results li .coupon > button, #b_context li .coupon > button, #b_content .gtOfferBtn, #b_content .b_ans .rebatesBanner a.cbtn, #b_content .wpc_module .rebatesBanner a.cbtn, .wpc_module .rebatesBanner a.cbtn, #b_content .b_sgmbtns a.cbtn, #b_content .b_sgmbtns a.cbtn:visited { background-color: #106ebe !important; color: #fff !important; border-color: #106ebe !important }");

        JScrollPane scrollPane = new JScrollPane(webPane);

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(urlField, BorderLayout.CENTER);

        add(topPanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);

        urlField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String inputURL = urlField.getText();
                if (inputURL.startsWith("http://") || inputURL.startsWith("https://") || inputURL.startsWith("file:///")) {
                    navigateToURL(inputURL);
                } else {
                    performSearch(inputURL);
                }
            }
        });

        webPane.setEditorKit(htmlEditorKit);

        webPane.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    if (isDownloadLink(e.getURL())) {
                        initiateDownload(e.getURL());
                    } else {
                        navigateToURL(e.getURL().toString());
                    }
                }
            }
        });
    }

    public static void navigateToURL(String url) {
        try {
            webPane.setPage(url);
            urlField.setText(url);
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Error: " + e.getMessage());
        }
    }

    private void performSearch(String query) {
        String searchURL = "https://www.bing.com/search?q=" + URLEncoder.encode(query, StandardCharsets.UTF_8);
        try {
            webPane.setPage(searchURL);
            urlField.setText(searchURL);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isDownloadLink(URL url) {
        String urlString = url.toString().toLowerCase();
        String[] downloadExtensions = {".pdf", ".zip", ".exe", ".rar", ".doc", ".xls", ".ppt", ".jar", ".txt", ".java", ".png", ".jpg", ".jpeg"};

        for (String extension : downloadExtensions) {
            if (urlString.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void initiateDownload(URL url) {
        try {
            Desktop.getDesktop().browse(url.toURI());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Error: " + e.getMessage());
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ImprovedWebBrowser browser = new ImprovedWebBrowser();
                browser.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                browser.setSize(800, 600);
                browser.setVisible(true);
            }
        });
    }
}
