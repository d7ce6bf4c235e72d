/*
 * Shows a Swing window that opens an image, displays it scaled to fit a label, lets the user drag
 * a box over it to resize or crop, and saves the result. originalImage holds the image as loaded
 * and currentImage the latest edit. A resize always starts again from originalImage, while a crop
 * cuts from currentImage. updateImageLabel turns currentImage into a fitted icon after each load,
 * edit and drag, and also from a 10 ms timer and on frame resize while in resize mode. Mouse
 * press, drag and release build the selection box, which ImageLabel paints over the icon.
 */
package renrira;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class SmoothImageEditorWithBox {
    private JFrame frame;
    private JLabel imageLabel;
    private BufferedImage originalImage;
    private BufferedImage currentImage;
    private JToggleButton resizeButton;
    private JToggleButton cropButton;
    /**
     * Box in label pixels from the press point to the latest mouse point, or null when no drag is
     * under way.
     */
    private Rectangle selectionRect;
    /**
     * Copy of the box that ImageLabel paints; it is cleared together with selectionRect so the
     * overlay vanishes.
     */
    private Rectangle tempSelectionRect;
    private Timer resizeTimer;
    private Point startPoint;
    private Point endPoint;
    /**
     * True while the Resize toggle is on and set false by selecting Crop; the mouse release
     * handler uses it to choose between resize and crop.
     */
    private boolean isResizing;

    public SmoothImageEditorWithBox() {
        frame = new JFrame("Smooth Image Editor");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(800, 600);

        // ImageLabel draws the selection box on top of the icon, and the scroll pane lets a large
        // icon be scrolled.
        imageLabel = new ImageLabel();
        frame.add(new JScrollPane(imageLabel), BorderLayout.CENTER);

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem openMenuItem = new JMenuItem("Open");
        JMenuItem saveMenuItem = new JMenuItem("Save");

        openMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new JFileChooser();
                int result = fileChooser.showOpenDialog(frame);
                if (result == JFileChooser.APPROVE_OPTION) {
                    try {
                        File selectedFile = fileChooser.getSelectedFile();
                        // ImageIO.read returns null when no installed reader can decode the file,
                        // and updateImageLabel then clears the icon.
                        originalImage = ImageIO.read(selectedFile);
                        // Both fields point to the same image until a resize or crop gives
                        // currentImage a new one.
                        currentImage = originalImage;
                        updateImageLabel();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        saveMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Save does nothing until an image is loaded.
                if (currentImage != null) {
                    JFileChooser fileChooser = new JFileChooser();
                    int result = fileChooser.showSaveDialog(frame);
                    if (result == JFileChooser.APPROVE_OPTION) {
                        try {
                            File selectedFile = fileChooser.getSelectedFile();
                            // The format is the text after the last dot, so photo.png gives png. A
                            // name without a dot gives index 0, so the whole name is taken as the
                            // format.
                            String format = selectedFile.getName().substring(selectedFile.getName().lastIndexOf('.') + 1);
                            // ImageIO.write returns false when no writer handles that format, and
                            // that case is reported in a dialog rather than as an exception.
                            if (!ImageIO.write(currentImage, format, selectedFile)) {
                                JOptionPane.showMessageDialog(frame, "The image could not be saved as " + format + ".");
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        fileMenu.add(openMenuItem);
        fileMenu.add(saveMenuItem);
        menuBar.add(fileMenu);
        frame.setJMenuBar(menuBar);

        JPanel toolbar = new JPanel();
        resizeButton = new JToggleButton("Resize");
        cropButton = new JToggleButton("Crop");
        // The group keeps at most one of the two toggles selected, and neither is selected at
        // start, so a drag then neither resizes nor crops.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(resizeButton);
        buttonGroup.add(cropButton);

        resizeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Choosing a mode clears any box drawn so far and repaints to remove it.
                isResizing = resizeButton.isSelected();
                if (isResizing) {
                    cropButton.setSelected(false);
                    selectionRect = null;
                    tempSelectionRect = null;
                    imageLabel.repaint();
                }
            }
        });

        cropButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With Crop selected this sets isResizing to false, and the box is cleared just as
                // for Resize.
                isResizing = !cropButton.isSelected();
                if (!isResizing) {
                    resizeButton.setSelected(false);
                    selectionRect = null;
                    tempSelectionRect = null;
                    imageLabel.repaint();
                }
            }
        });

        toolbar.add(resizeButton);
        toolbar.add(cropButton);
        frame.add(toolbar, BorderLayout.NORTH);

        imageLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A press starts a zero-size box at the press point, and the drag handler grows it
                // from this fixed start.
                startPoint = e.getPoint();
                endPoint = startPoint;
                selectionRect = new Rectangle(startPoint);
                tempSelectionRect = new Rectangle(selectionRect);
                imageLabel.repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                endPoint = e.getPoint();
                if (isResizing) {
                    // The box's width and height in label pixels become the new image's size in
                    // pixels. For example, a drag from (10, 10) to (210, 160) gives a 200 x 150
                    // image drawn from originalImage, which drops earlier crops and resizes. The
                    // label then fits this image to itself, so on screen only its proportions
                    // change, while its pixel size shows in a saved file.
                    selectionRect.add(endPoint);
                    currentImage = resizeImage(originalImage, selectionRect.width, selectionRect.height);
                    updateImageLabel();
                } else if (cropButton.isSelected() && !selectionRect.isEmpty()) {
                    // The box is in screen pixels over the shown image, which the label draws at
                    // its left edge, centred vertically and scaled, so it is mapped back first.
                    Icon shown = imageLabel.getIcon();
                    // Offset of the icon's top edge; a 600-pixel-high label showing a
                    // 400-pixel-high icon gives 100.
                    int top = (imageLabel.getHeight() - shown.getIconHeight()) / 2;
                    // Clipping to the icon's area drops the parts of the box that lie over empty
                    // label space. A box wholly outside the image gives an empty result and no
                    // crop.
                    Rectangle box = selectionRect.intersection(new Rectangle(0, top, shown.getIconWidth(), shown.getIconHeight()));
                    if (!box.isEmpty()) {
                        // Image pixels per screen pixel, taken from the widths and used for both
                        // axes; a 1600-pixel-wide image shown 800 wide gives 2.0.
                        double scale = (double) currentImage.getWidth() / shown.getIconWidth();
                        int x = (int) (box.x * scale);
                        int y = (int) ((box.y - top) * scale);
                        // Start edges round down and end edges round up, clamped to the image, so
                        // width and height stay at least 1 and inside the image. With scale 2.0,
                        // top 100 and a box from (10, 150) to (110, 250), this gives x 20, y 100
                        // and a 200 x 200 crop.
                        int width = Math.min((int) Math.ceil(box.getMaxX() * scale), currentImage.getWidth()) - x;
                        int height = Math.min((int) Math.ceil((box.getMaxY() - top) * scale), currentImage.getHeight()) - y;
                        // getSubimage shares its pixel data with the image it is cut from rather
                        // than copying it.
                        currentImage = cropImage(currentImage, x, y, width, height);
                        updateImageLabel();
                    }
                }

                // The box is cleared after every release, whether or not an edit took place.
                selectionRect = null;
                tempSelectionRect = null;
                imageLabel.repaint();
            }
        });

        imageLabel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                // Each drag rebuilds the box from the fixed start and Rectangle.add normalises it,
                // so dragging up or left also works. A start of (100, 100) and a point of (40, 60)
                // give x 40, y 60, width 60 and height 40.
                endPoint = e.getPoint();
                selectionRect = new Rectangle(startPoint);
                selectionRect.add(endPoint);
                tempSelectionRect = new Rectangle(selectionRect);
                // The image is refitted to the label on each drag event as well as repainted.
                updateImageLabel();
                imageLabel.repaint();
            }
        });

        // Fires every 10 ms and refits the image while in resize mode, so label size changes are
        // followed even without a frame resize event.
        resizeTimer = new Timer(10, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isResizing) {
                    updateImageLabel();
                }
            }
        });

        frame.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Outside resize mode a frame resize leaves the icon at its previous size.
                if (isResizing) {
                    updateImageLabel();
                }
            }
        });

        resizeTimer.start();
        frame.setVisible(true);
    }

    /**
     * Returns the input unchanged for a zero or negative size, such as a click without a drag,
     * which gives a 0 x 0 box.
     */
    private BufferedImage resizeImage(BufferedImage image, int newWidth, int newHeight) {
        if (newWidth <= 0 || newHeight <= 0) return image;
        // The new image keeps the source image type, or is ARGB where that type is a custom one.
        BufferedImage resizedImage = new BufferedImage(newWidth, newHeight, image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType());
        Graphics2D g = resizedImage.createGraphics();
        // Drawing into the target's full size stretches the image, so its aspect ratio is not
        // kept.
        g.drawImage(image, 0, 0, newWidth, newHeight, null);
        g.dispose();
        return resizedImage;
    }

    /**
     * getSubimage throws when the region leaves the image, so callers must pass bounds inside it;
     * the crop handler does this by clamping.
     */
    private BufferedImage cropImage(BufferedImage image, int x, int y, int width, int height) {
        return image.getSubimage(x, y, width, height);
    }

    /**
     * Fits currentImage into the label using the smaller of the two axis scales, which keeps the
     * aspect ratio. A 1600 x 800 image in an 800 x 500 label gives scales 0.5 and 0.625, so 0.5
     * and an 800 x 400 icon. Before the label has a size its width is 0, the scale is 0, and the
     * icon becomes 1 x 1.
     */
    private void updateImageLabel() {
        if (currentImage != null) {
            int labelWidth = imageLabel.getWidth();
            int labelHeight = imageLabel.getHeight();
            int imageWidth = currentImage.getWidth();
            int imageHeight = currentImage.getHeight();

            double scaleX = (double) labelWidth / imageWidth;
            double scaleY = (double) labelHeight / imageHeight;
            double scale = Math.min(scaleX, scaleY);

            // Casting to int truncates, so the scaled size is rounded down, to one pixel at least.
            int newWidth = Math.max(1, (int) (imageWidth * scale));
            int newHeight = Math.max(1, (int) (imageHeight * scale));

            // The icon is drawn from a new ARGB copy, so display scaling never alters currentImage
            // itself.
            BufferedImage scaledImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = scaledImage.createGraphics();
            g.drawImage(currentImage, 0, 0, newWidth, newHeight, null);
            g.dispose();

            imageLabel.setIcon(new ImageIcon(scaledImage));
        } else {
            // With no image loaded, or after a read that returned null, the label shows no icon.
            imageLabel.setIcon(null);
        }
    }

    public static void main(String[] args) {
        // The window is built on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new SmoothImageEditorWithBox();
            }
        });
    }

    /**
     * Paints the translucent red box after the label's own painting, so it sits over the icon. The
     * fill uses alpha 128 for half transparency and the outline is solid red.
     */
    class ImageLabel extends JLabel {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (tempSelectionRect != null) {
                g.setColor(new Color(255, 0, 0, 128));
                g.fillRect(tempSelectionRect.x, tempSelectionRect.y, tempSelectionRect.width, tempSelectionRect.height);
                g.setColor(Color.RED);
                g.drawRect(tempSelectionRect.x, tempSelectionRect.y, tempSelectionRect.width, tempSelectionRect.height);
            }
        }
    }
}
