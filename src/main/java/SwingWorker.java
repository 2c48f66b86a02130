/*
 * SwingWorker.java - runs construct() on a thread of its own, so a long task
 * leaves the event thread free.
 */

public abstract class SwingWorker {

    String cvsid = "@(#) $Header$";

    /* The work itself; subclasses fill it. */
    public abstract Object construct();

    /* Starts construct() on a new thread. */
    public void start() {
        // The value construct() returns is dropped, and nothing waits for or joins the thread.
        new Thread(new Runnable() {
            public void run() {
                construct();
            }
        }).start();
    }
}
