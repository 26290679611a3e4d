/*
 * Map key for an API plus its options. Keys built with options compare api and options through
 * p_2.a and hash both fields. Keys built without options get an identity hash and equal only
 * themselves, because equals rejects any pair where either side lacks options.
 */
package app.connection;

import java.util.Arrays;

public final class ApiKey<O extends com.google.android.gms.common.api.a_2.d_2> {

    public final boolean noOptions;
    public final int hash;
    public final com.google.android.gms.common.api.a_2<O> api;
    public final O options;

    public ApiKey(com.google.android.gms.common.api.a_2<O> api, O options) {
        noOptions = false;
        this.api = api;
        this.options = options;
        hash = Arrays.hashCode(new Object[] {api, options});
    }

    public ApiKey(com.google.android.gms.common.api.a_2<O> api) {
        noOptions = true;
        this.api = api;
        this.options = null;
        // An identity hash fits the identity-only equality of option-less keys, so equals and
        // hashCode stay consistent.
        hash = System.identityHashCode(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof ApiKey)) return false;

        ApiKey<?> apiKey = (ApiKey<?>) obj;

        return (!noOptions && !apiKey.noOptions)
                && com.google.android.gms.common.internal.p_2.a(api, apiKey.api)
                && com.google.android.gms.common.internal.p_2.a(options, apiKey.options);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

}
