/*
 * Creates a Handler on the main looper whose callback consumes only messages with what 0. For
 * those it reads a MessageToken from obj under the dispatcher's lock and returns true; other codes
 * are left to the Handler's default handling.
 */
package app.ui.dismiss;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageDispatcher {
    public static MessageDispatcher instance;
    public final Object lock;

    public static final class MessageToken {
    }

    public MessageDispatcher() {
        this.lock = new Object();
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public final boolean handleMessage(Message message) {
                // Returning false lets the Handler fall through to its own handleMessage for every
                // other code.
                if (message.what != 0) {
                    return false;
                }
                MessageDispatcher messageDispatcher = MessageDispatcher.this;
                MessageToken messageToken = (MessageToken) message.obj;
                synchronized (messageDispatcher.lock) {
                    if (messageToken == null) {
                        messageToken.getClass();
                        throw null;
                    }
                    return true;
                }
            }
        });
    }
}
