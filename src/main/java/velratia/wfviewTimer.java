package velratia;

import java.util.Timer;
import java.util.TimerTask;

public class wfviewTimer {
    /**
     * These statics are shared by every wfviewTimer instance and every scheduled task.
     */
    static int views = 0, money = 95, moner = 1, rand = 10;
    static String maxcents = "This video recieved +20 views. Added 100 c (ZAR) to your Velratia account.";
    public Timer timer;
    

    public wfviewTimer() {
        // This local timer shadows the field, and the field timer is not assigned here.
        Timer timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // rand is incremented before the check below. Starting from 10, the first run
                // makes it 11.
                rand++;
                views++;

                // This branch is taken only when rand is outside 1 to 10 after the increment.
                if (rand != 1 && rand != 2 && rand != 3 && rand != 4 && rand != 5 && rand != 6 && rand != 7 && rand != 8 && rand != 9 && rand != 10) {
                    if (maxcents.equalsIgnoreCase("This video recieved +20 views. Added 100 c (ZAR) to your Velratia account.")) {
                        // Which message is printed depends on rand being 1 or 2, or on money being
                        // a multiple of 100 from 300 to 1000. The last case does not increment
                        // rand.
                        if (rand == 1) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (rand == 2){
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 300) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 400) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 500) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 600) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 700) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 800) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 900) {
                            rand++;
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        } else if (money == 1000) {
                            System.out.println("This video recieved " + views + " views. Added " + rand + "ZAR to your Velratia account.");
                        }
                    }
                } else {
                    // This runs when rand is between 1 and 10 after the increment.
                    System.out.println("This video recieved +" + views + " views. Added " + rand + "ZAR to your Velratia account.");
                }
            }
        };

        // This is a one-shot schedule: the task runs once, after 1000*60*60 = 3,600,000 ms (one
        // hour).
        timer.schedule(task, 1000 * 60 * 60);
        
        System.out.println("Next view after 1 hour..");
    }
}
