/*
 * Stand-in for the game library's GameSleep, which the build cannot get: runs a task once after a
 * delay without blocking the caller.
 */
package suprtycoongamelib;

public class GameSleep {

    public static void sleep(long ms, Runnable task) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return;
            }
            task.run();
        }, "GameSleep");
        t.setDaemon(true);
        t.start();
    }
}
