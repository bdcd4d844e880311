package app.base.core.util;

/**
 * Work for TaskExecutors.background: run() calls performTask().
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void performTask();

    @Override
    public void run() {
        performTask();
    }
}
