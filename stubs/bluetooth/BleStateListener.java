// Stand-in for the RACOS door-lock SDK (outside code the tree lacks): connection events of a Bluetooth lock search.
package bluetooth;

public interface BleStateListener {
    void onConnectResult(boolean connected, int type);

    void onLog(String message);

    void onDisconnected();
}
