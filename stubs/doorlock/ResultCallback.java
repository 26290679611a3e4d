// Stand-in for the RACOS door-lock SDK (outside code the tree lacks): the result of handing a key to the lock.
package doorlock;

public interface ResultCallback {
    void onSuccess();

    void onFailed(Exception e);
}
