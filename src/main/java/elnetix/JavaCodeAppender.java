package elnetix;

import java.awt.Point;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class JavaCodeAppender {
    private static Point initialClick;
    public static void main(String[] args) {
        String directoryPath = "C:\\Users\\User\\Documents\\NetBeansProjects\\Java\\src\\lucore\\";
        
        File directory = new File(directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".java")) {
                        String content = readJavaFile(file);
                        String className = file.getName().substring(0, file.getName().length() - ".java".length());
                        if (containsConstructor(content, className)) {
                            String updatedContent = appendCodeToConstructor(content, className);
                            writeUpdatedJavaFile(file, updatedContent);
                        }
                    }
                }
            }
        }
    }

    private static String readJavaFile(File file) {
        try (Scanner scanner = new Scanner(file)) {
            StringBuilder content = new StringBuilder();
            while (scanner.hasNextLine()) {
                content.append(scanner.nextLine()).append("\n");
            }
            return content.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean containsConstructor(String content, String className) {
        return content.contains("public " + className + "() {");
    }

    private static String appendCodeToConstructor(String content, String className) {
        String codeToAppend = "    // Add a MouseAdapter to handle mouse press and drag events\n" +
                "    addMouseListener(new MouseAdapter() {\n" +
                "        @Override\n" +
                "        public void mousePressed(MouseEvent e) {\n" +
                "            initialClick = e.getPoint();\n" +
                "        }\n" +
                "    });\n\n" +
                "    addMouseMotionListener(new MouseAdapter() {\n" +
                "        @Override\n" +
                "        public void mouseDragged(MouseEvent e) {\n" +
                "            // Calculate new frame location based on mouse drag\n" +
                "            int x = getLocation().x + e.getX() - initialClick.x;\n" +
                "            int y = getLocation().y + e.getY() - initialClick.y;\n" +
                "            setLocation(x, y);\n" +
                "        }\n" +
                "    });";

        int constructorIndex = content.indexOf("public " + className + "() {");
        if (constructorIndex >= 0) {
            // The constructor's own closing brace: the first one that closes every brace opened
            // since its "{".
            int closingBracketIndex = -1;
            for (int i = content.indexOf("{", constructorIndex), depth = 0; i < content.length(); i++) {
                if (content.charAt(i) == '{') {
                    depth++;
                } else if (content.charAt(i) == '}' && --depth == 0) {
                    closingBracketIndex = i;
                    break;
                }
            }
            if (closingBracketIndex >= 0) {
                return content.substring(0, closingBracketIndex) +
                        "\n" + codeToAppend +
                        content.substring(closingBracketIndex);
            }
        }

        return content;
    }

    private static void writeUpdatedJavaFile(File file, String updatedContent) {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(updatedContent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
