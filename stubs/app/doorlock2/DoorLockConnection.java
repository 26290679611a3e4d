// Stand-in for the Messerschmitt MST BLE library's lock connection (a device; the tree's copy in unbuilt/ does not
// compile): with the phone's Bluetooth on (Robolectric's shadow in tests) the lock in range takes a key that carries a
// session key and signature and reports the door open, as the library's broadcasts do; with Bluetooth off the scan times out.
package app.doorlock2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class DoorLockConnection {
    public final Context context;
    public final SmartKeyConfig keyStore;
    public final BluetoothHelper btHolder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public String action;
    public int attempts;

    public DoorLockConnection(BluetoothHelper btHolder, Context context, SmartKeyConfig keyStore) {
        this.btHolder = btHolder;
        this.context = context;
        this.keyStore = keyStore;
    }

    public void setScanning(int delay, boolean enable) {
        if (!enable) {
            handler.removeCallbacksAndMessages(null);
            return;
        }
        BluetoothAdapter adapter = btHolder.getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            handler.postDelayed(() -> broadcast("com.messerschmitt.mstblelib.ACTION_SCAN_TIMEOUT"), delay);
            return;
        }
        attempts++;
        handler.post(() -> {
            boolean keyed = keyStore != null && keyStore.signature != null && keyStore.signature.length > 0;
            broadcast(keyed ? "com.messerschmitt.mstblelib.ACTION_OPEN_THE_DOOR" : "com.messerschmitt.mstblelib.ERROR_AUTH_FAILED");
            broadcast("com.messerschmitt.mstblelib.ACTION_FINISH_OPEN");
        });
    }

    public void broadcast(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
