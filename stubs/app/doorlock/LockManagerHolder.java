// Stand-in for the RACOS door-lock SDK (outside code the tree lacks): holds the lock manager that takes a check-in key.
package app.doorlock;

import android.content.Context;

public class LockManagerHolder {
    public final BluetoothDoorLock lockManager;

    public LockManagerHolder(Context context) {
        lockManager = new BluetoothDoorLock(context);
    }
}
