/*
 * Prints an on or off line for each network interface whose display name looks like Wi-Fi or
 * Ethernet, judged only by substrings of the name. It walks the system's interface list once and
 * reads each match's up state at that moment.
 */
package elnetix;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Java {

    public static void main(String[] args) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // Only the exact substrings "Wi-Fi", "Wi-fi", "wifi" or "Ethernet" count, so names
                // like "WiFi" print nothing; a name matching both kinds is reported as Wi-Fi, and
                // several matching interfaces each print their own line.
                String interfaceName = networkInterface.getDisplayName();

                // Check if the interface is Wi-Fi or Ethernet
                if (interfaceName.contains("Wi-Fi") || interfaceName.contains("Wi-fi") || interfaceName.contains("wifi")) {
                    boolean isUp = networkInterface.isUp();
                    if (isUp) {
                        System.out.println("Wi-Fi is ON");
                    } else {
                        System.out.println("Wi-Fi is OFF");
                    }
                } else if (interfaceName.contains("Ethernet")) {
                    boolean isUp = networkInterface.isUp();
                    if (isUp) {
                        System.out.println("Ethernet is ON");
                    } else {
                        System.out.println("Ethernet is OFF");
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces or read a state prints the trace and ends the scan.
            e.printStackTrace();
        }
    }
}
