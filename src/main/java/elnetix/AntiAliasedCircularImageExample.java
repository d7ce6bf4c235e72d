/*
 * Reads a PNG from a fixed path, cuts it to a circle and writes the result as a new PNG.
 * createAntiAliasedCircularImage makes a transparent square as wide as the shorter side, clips
 * drawing to a circle inscribed in it, and scales the whole source into that square, so corners
 * outside the circle stay transparent.
 */
package elnetix;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class AntiAliasedCircularImageExample {

    /**
     * Any read or write failure prints the trace and an error line; nothing is retried.
     */
    public static void main(String[] args) {
        try {
            // Load the original square image
            BufferedImage squareImage = ImageIO.read(new File("C:\\Users\\User\\Downloads\\startmenulucore.png"));

            // Create a circular image with anti-aliasing
            BufferedImage circularImage = createAntiAliasedCircularImage(squareImage);

            // Save the circular image to a file
            File outputfile = new File("C:\\Users\\User\\Downloads\\startmenulucore2.png");
            // Written as PNG so the transparent corners of the ARGB image are kept.
            ImageIO.write(circularImage, "png", outputfile);

            System.out.println("Anti-aliased circular image saved successfully.");
        } catch (IOException e) {
            e.printStackTrace();
            System.err.println("Error creating anti-aliased circular image.");
        }
    }

    /**
     * The source is scaled rather than cropped, so a 200x100 image becomes a 100x100 circle
     * squeezed horizontally.
     */
    private static BufferedImage createAntiAliasedCircularImage(BufferedImage squareImage) {
        // The shorter side sets the size: 300x200 gives 200.
        int diameter = Math.min(squareImage.getWidth(), squareImage.getHeight());
        // ARGB pixels start fully transparent, which is what leaves the area outside the circle
        // empty.
        BufferedImage circularImage = new BufferedImage(diameter, diameter, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = circularImage.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); // Enable anti-aliasing

        // Create a circular clip to draw the image inside
        Ellipse2D.Double clip = new Ellipse2D.Double(0, 0, diameter, diameter);
        // Restricts all later drawing to the circle inscribed in the square.
        g2d.setClip(clip);

        // Draw the original square image onto the circular clip
        g2d.drawImage(squareImage, 0, 0, diameter, diameter, null);
        // Releases the graphics context once drawing is done.
        g2d.dispose();

        return circularImage;
    }
}
