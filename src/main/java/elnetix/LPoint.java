package elnetix;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class LPoint {
    private int points;

    public LPoint(int initialPoints) {
        points = initialPoints;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void increasePoints(int amount) {
        points += amount;
    }

    public void reducePoints(int amount) {
        if (points >= amount) {
            points -= amount;
        } else {
            System.out.println("Insufficient points");
        }
    }

    public void resetPoints() {
        points = 0;
    }

    public void savePointsToFile() {
        Properties properties = new Properties();
        properties.setProperty("points", String.valueOf(points));

        try (OutputStream output = new FileOutputStream(POINTS_FILE_PATH)) {
            properties.store(output, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadPointsFromFile() {
        Properties properties = new Properties();

        try (InputStream input = new FileInputStream(POINTS_FILE_PATH)) {
            properties.load(input);
            points = Integer.parseInt(properties.getProperty("points", "0"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final String POINTS_FILE_PATH = "data/points.properties";
}
