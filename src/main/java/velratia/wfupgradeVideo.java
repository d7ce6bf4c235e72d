/*
 * Asks on the console whether to upgrade. On yes in any letter case, it takes 10 from the balance
 * shared through wfviewTimer when at least 10 is there. The constructor does all the work, and any
 * other answer changes nothing.
 */
package velratia;

import java.util.Scanner;

public class wfupgradeVideo {
    /**
     * This holds a copy of wfviewTimer.balance taken at construction; spending writes it back.
     */
    int balance = wfviewTimer.balance;
    Scanner sc = new Scanner(System.in);
    String line;
    
    public wfupgradeVideo() {
        System.out.println("Are you sure you want to upgrade? (yes/no)");
        line = sc.nextLine();
        
        if (line.equalsIgnoreCase("yes")) {
            if (balance >= 10) {
                System.out.println("You have enough money for an upgrade");
                
                balance -= 10;
                wfviewTimer.balance = balance;
                System.out.println("You bought an upgrade and now have " + balance + " ZAR left in your Velratia account.");
            } else {
                System.out.println("You do not have enough money for an upgrade, try again later");
            }
        }
    }
}
