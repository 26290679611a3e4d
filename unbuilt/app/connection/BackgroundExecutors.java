/*
 * Holds one shared executor backed by a fixed pool of two threads, built with a j7.c_2 given the
 * name GAC_Executor, and an unbounded queue.
 */
package app.connection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutors {
    public static final ExecutorService gacExecutor;
    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new j7.c_2("GAC_Executor"));
        // Lets even the two core threads end after 60 idle seconds; the unconfigurable wrapper
        // keeps callers from resizing the pool.
        executor.allowCoreThreadTimeOut(true);
        gacExecutor = Executors.unconfigurableExecutorService(executor);
    }
}
