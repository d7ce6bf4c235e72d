package elnetix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class LightingExampleMap extends JPanel {
    private static final int WIDTH = 800;
    private static final int HEIGHT = 600;
    
    private BufferedImage image;
    private double rotationAngle = 0.0;

    public LightingExampleMap() {
        // ARGB keeps the water's alpha so applyLighting can preserve it per pixel.
        image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        generateMap();
        applyLighting();
    }

    private void generateMap() {
        // Rows 0 to 299 become water and rows 300 to 599 ground.
        int waterLevel = 300;
        // Draw the terrain on the image
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // Draw sky background
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        // Draw ground terrain
        Color groundColor = new Color(86, 150, 30);
        g.setColor(groundColor);
        g.fillRect(0, waterLevel, WIDTH, HEIGHT - waterLevel);

        // Draw water terrain
        Color waterColor = new Color(0, 119, 190, 120); // Transparent blue color
        g.setColor(waterColor);
        // Drawn last over the white fill, so the water pixels blend the translucent blue with white
        // rather than staying transparent.
        g.fillRect(0, 0, WIDTH, waterLevel);
        g.dispose();
    }

    /**
     * Scales every pixel's RGB by the light intensity and keeps its alpha.
     */
    private void applyLighting() {
        // Calculate flat lighting from a fixed light direction
        Vertex lightSource = new Vertex(0, 1, 0); // Light source direction, from above
        Color lightColor = Color.WHITE; // Light color

        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // Get surface normal at current pixel position
                Vertex normal = new Vertex(0, 1, 0); // Placeholder surface normal

                // Calculate dot product between the normal and the light direction
                double dotProduct = normal.dotProduct(lightSource);
                double intensity = Math.max(dotProduct, 0); // Ensure non-negative intensity

                // Calculate final pixel color based on intensity and light color
                Color pixelColor = new Color(image.getRGB(x, y), true);
                // Example: red 200 at intensity 0.5 with white light gives 200*0.5*255/255 = 100.
                int red = (int) (pixelColor.getRed() * intensity * lightColor.getRed() / 255.0);
                int green = (int) (pixelColor.getGreen() * intensity * lightColor.getGreen() / 255.0);
                int blue = (int) (pixelColor.getBlue() * intensity * lightColor.getBlue() / 255.0);
                int alpha = pixelColor.getAlpha(); // Preserve alpha (transparency) value

                Color newColor = new Color(red, green, blue, alpha);
                image.setRGB(x, y, newColor.getRGB());
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(image, 0, 0, null);
    }

    /**
     * rotationAngle is advanced but read nowhere else in this class, so each frame redraws the
     * same image. Runs a full 800x600 regeneration per tick.
     */
    public void update() {
        rotationAngle += 0.01; // Advance the rotation angle
        generateMap(); // Regenerate the map
        applyLighting(); // Recalculate lighting
        repaint(); // Trigger re-paint
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Lighting Example Map");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(WIDTH, HEIGHT);
            frame.setResizable(false);

            LightingExampleMap example = new LightingExampleMap();
            frame.add(example);
            frame.setVisible(true);

            // 16 ms per tick is about 62 ticks per second, if the per-pixel loop finishes in time.
            Timer timer = new Timer(16, e -> example.update()); // ~60 FPS
            timer.start();
        });
    }
}
