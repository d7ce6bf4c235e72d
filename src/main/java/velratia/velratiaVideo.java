/*
 * Runs an endless console loop that prints the like, dislike and view counts and then reads one
 * command. like and dislike change the static counters here, views builds a new wfviewTimer, and
 * upgrade builds a wfupgradeVideo.
 */
package velratia;

import java.util.Scanner;

public class velratiaVideo {
    public static void main (String[] args) {        
        Scanner input = new Scanner(System.in);

        while (true) {
            // The views shown come from wfviewTimer.views, not from this class's own views field.
            System.out.println("Video info: " + likes + " likes, " + dislikes + " dislikes, " + wfviewTimer.views + " views");
            String command = input.nextLine();
            
            if (command.equals("like")) like(command);
            else if (command.equals("dislike")) dislike(command);
            else if (command.equals("views")) {
                new wfviewTimer();
            }
            else if (command.equals("upgrade")) {
                new wfupgradeVideo();
            }
        }
    }
    
    static int getviews = wfviewTimer.views;
    static int likes = 0, dislikes = 0, views = 0;
    wfviewTimer viewTimer = new wfviewTimer();
    
    public static void like(String s) {
        likes++;
        System.out.println("");
    }
    
    public static void dislike(String s) {
        dislikes++;
        likes--;
        System.out.println("");
    }
    
    public static void runFunctionB(String s) {
        
    }
}
