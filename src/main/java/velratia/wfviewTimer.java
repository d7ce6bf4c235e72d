/*
 * Holds static counters that the console classes read and write, and on each construction
 * schedules one task to run an hour later on a new java.util.Timer thread. The task adds one to
 * balance and views, then picks a message from balance and money. Each views command builds a new
 * instance, so several one-shot tasks can be pending at once, each on its own thread. All of them
 * share these statics with the console thread.
 */
package velratia;

import java.util.Timer;
import java.util.TimerTask;

public class wfviewTimer {
    /**
     * balance starts at 10 and is also changed by wfupgradeVideo; views is the count the console
     * loop prints.
     */
    static int views = 0, money = 95, moner = 1, balance = 10;
    static String maxcents = "This video recieved +20 views. Added 100 c (ZAR) to your Velratia account.";
    public Timer timer;
    

    public wfviewTimer() {
        Timer timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // balance is incremented before the check below. Starting from 10, the first run
                // makes it 11.
                balance++;
                // After an upgrade has cut balance to 0, the next run makes it 1. That value falls
                // in the else branch below, which prints a message with views and a balance of 1.
                views++;

                // This branch is taken only when balance is outside 1 to 10 after the increment.
                if (balance != 1 && balance != 2 && balance != 3 && balance != 4 && balance != 5 && balance != 6 && balance != 7 && balance != 8 && balance != 9 && balance != 10) {
                    // The string is compared with its own starting text, so this holds while
                    // maxcents is unchanged. On a first run from the start, balance becomes 11 and
                    // views 1. Balance is neither 1 nor 2 and money is 95, so no branch matches
                    // and nothing is printed.
                    if (maxcents.equalsIgnoreCase("This video recieved +20 views. Added 100 c (ZAR) to your Velratia account.")) {
                        // Which message is printed depends on balance being 1 or 2, or on money being
                        // a multiple of 100 from 300 to 1000. The last case does not increment
                        // balance.
                        if (balance == 1) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (balance == 2){
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 300) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 400) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 500) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 600) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 700) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 800) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 900) {
                            balance++;
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        } else if (money == 1000) {
                            System.out.println("This video recieved " + views + " views. Added " + balance + "ZAR to your Velratia account.");
                        }
                    }
                } else {
                    // This runs when balance is between 1 and 10 after the increment.
                    System.out.println("This video recieved +" + views + " views. Added " + balance + "ZAR to your Velratia account.");
                }
            }
        };

        // The delay is 1000 * 60 * 60 = 3,600,000 ms, one hour, and this schedule form runs the
        // task only once.
        timer.schedule(task, 1000 * 60 * 60);
        
        System.out.println("Next view after 1 hour..");
    }
}
