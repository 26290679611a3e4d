// Stand-in for the RACOS door-lock SDK (outside code the tree lacks): hands a check-in key to the lock manager.
package bluetoothlock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.doorlock.BluetoothDoorLock;
import doorlock.ResultCallback;

public final class BluetoothLockHelper {
    public static final class OpenTask implements Runnable {
        private final BluetoothDoorLock lockManager;
        private final String checkinKey;
        private final ResultCallback callback;

        public OpenTask(BluetoothDoorLock lockManager, String checkinKey, Context context, ResultCallback callback) {
            this.lockManager = lockManager;
            this.checkinKey = checkinKey;
            this.callback = callback;
        }

        @Override
        public void run() {
            Handler main = new Handler(Looper.getMainLooper());
            if (checkinKey == null || checkinKey.isEmpty()) {
                main.post(() -> callback.onFailed(new Exception("no check-in key")));
                return;
            }
            lockManager.setCardKey(checkinKey);
            main.post(callback::onSuccess);
        }
    }
}
