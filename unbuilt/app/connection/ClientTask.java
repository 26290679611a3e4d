/*
 * Runnable that runs a subclass's execute while holding the owning SignInConnection's lock. It
 * skips the work if the thread was interrupted. Any RuntimeException goes to the manager's state
 * handler as message 2 instead of escaping run.
 */
package app.connection;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.locks.Lock;

public abstract class ClientTask implements Runnable {
    public final SignInConnection owner;

    public ClientTask(SignInConnection signInConnection) {
        owner = signInConnection;
    }

    @Override
    public final void run() {
        SignInConnection owner2 = owner;
        Lock lock = owner2.lock;
        lock.lock();
        try {
            // Thread.interrupted also clears the flag, so the interrupt is consumed here rather
            // than seen later.
            if (Thread.interrupted()) return;

            execute();
        } catch (RuntimeException e) {
            ConnectionManager2 manager = owner2.manager;
            Handler handler = manager.stateHandler;
            Message message = handler.obtainMessage(2, e);
            handler.sendMessage(message);
            return;
        } finally {
            lock.unlock();
        }
    }

    public abstract void execute();
}
