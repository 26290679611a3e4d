package app.connection;

/**
 * A client whose {@link #a()} throws {@link UnsupportedOperationException} with the given message.
 */
public class UnsupportedClient extends com.google.android.gms.common.api.c_2 {
    public final String message;

    public UnsupportedClient(String message) {
        this.message = message;
    }

    /**
     * Always throws; the client cannot perform this operation.
     */
    @Override
    public final void a() {
        throw new UnsupportedOperationException(this.message);
    }
}
