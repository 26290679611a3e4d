/*
 * Pairs a register method with its unregister counterpart over the same a_2.b_2 client type.
 */
package app.connection;

public final class ApiRequestPair {
    public ApiRequestPair(BaseRegisterMethod<com.google.android.gms.common.api.a_2.b_2, ?> registerMethod, BaseUnregisterMethod<com.google.android.gms.common.api.a_2.b_2, ?> unregisterMethod) {
    }

}
