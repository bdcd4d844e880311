package app.base.core.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {

    /**
     * Work off the main thread: file clean-up, downloads, image loads.
     */
    public static final Executor background = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }
}
