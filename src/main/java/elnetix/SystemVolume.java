/*
 * Sets the system volume by running NirCmd. setVolume maps a 0 to 100 percentage onto a 0 to 65535
 * value and waits for the command to finish.
 */
package elnetix;

import java.io.IOException;

public class SystemVolume {

    private static final String NIRCMD_PATH = "Sys/NirCmd/nircmd.exe";
    private static final int MAX_VOLUME = 65535;

    public static void setVolume(int percentage) {
        if (percentage < 0 || percentage > 100) {
            throw new IllegalArgumentException("Percentage value must be between 0 and 100.");
        }

        // Integer division truncates; for example, 50% gives 50 × 65535 / 100 = 32767, and the
        // largest product, 6,553,500, fits easily in an int.
        int volumeValue = (percentage * MAX_VOLUME) / 100;

        try {
            String volumeCommand = NIRCMD_PATH + " setsysvolume " + volumeValue;
            // The executable path is relative, so it is resolved against the working directory;
            // failures are only printed and setVolume returns normally.
            Process process = Runtime.getRuntime().exec(volumeCommand);
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
