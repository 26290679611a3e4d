/*
 * Immutable triple that binds an ApiCallTask to the client key it targets and the b_2 instance
 * that issued it.
 */
package app.connection;

public final class ApiRegistration {
    public final ApiCallTask manager;
    public final int clientKey;
    public final com.google.android.gms.common.api.b_2<?> api;

    public ApiRegistration(ApiCallTask manager, int clientKey, com.google.android.gms.common.api.b_2<?> api) {
        this.manager = manager;
        this.clientKey = clientKey;
        this.api = api;
    }

}
