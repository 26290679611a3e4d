/*
 * Pairs an API key with its own completion source for a Boolean result.
 */
package app.connection;

public final class PendingKey {
    public final f8.i_2<Boolean> completionSource = new f8.i_2<>();
    public final ApiKey<?> key;

    public PendingKey(ApiKey<?> key) {
        this.key = key;
    }
}
