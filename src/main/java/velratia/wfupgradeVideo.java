package velratia;

import java.util.Scanner;

public class wfupgradeVideo {
    /**
     * This holds a copy of wfviewTimer.rand taken at construction; spending writes it back.
     */
    int themoney = wfviewTimer.rand;
    Scanner sc = new Scanner(System.in);
    String line;
    
    public wfupgradeVideo() {
        System.out.println("Are you sure you want to upgrade? (yes/no)");
        line = sc.nextLine();
        
        if (line.equalsIgnoreCase("yes")) {
            // An upgrade costs 10. A balance of exactly 10 is enough.
            if (themoney >= 10) {
                System.out.println("You have enough money for an upgrade");
                
                themoney -= 10;
                wfviewTimer.rand = themoney;
                System.out.println("You bought an upgrade and now have " + themoney + " ZAR left in your Velratia account.");
            } else {
                System.out.println("You do not have enough money for an upgrade, try again later");
            }
        }
    }
}
