package elnetix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class HeapSizeFileModifier {

    private static final String BATCH_FILE_NAME = "run.bat";

    public static void setHeapSize(int heapSizeInMegabytes) {
        String batchContent = generateBatchContent(heapSizeInMegabytes);

        try {
            // Write the heap size to the batch file
            Files.write(Path.of(BATCH_FILE_NAME), batchContent.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            System.out.println("Heap size updated to " + heapSizeInMegabytes + "MB");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getHeapSize() {
        Runtime runtime = Runtime.getRuntime();

        // Get the maximum heap size in bytes
        long maxMemoryBytes = runtime.maxMemory();

        // Convert the heap size to megabytes
        long maxMemoryMegabytes = maxMemoryBytes / (1024 * 1024);

        System.out.println("Maximum Heap Size: " + maxMemoryMegabytes + " MB");
        return Long.toString(maxMemoryMegabytes);
    }

    private static String generateBatchContent(int heapSizeInMegabytes) {
        // Generate batch file content with the desired heap size
        return "@echo off\n" + "java -Xmx" + heapSizeInMegabytes + "m -jar Java.jar";
    }

}
