/*
 * Sign-in options with no settable fields: one shared DEFAULT instance, and value semantics under
 * which all instances match.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class SignInOptions implements Api.ApiOptions {
    public static final SignInOptions DEFAULT;

    public static final class Builder {
    }

    static {
        new Builder();
        DEFAULT = new SignInOptions();
    }

    public final int hashCode() {
        // Hashes a fixed array, so every instance has the same hash code, which agrees with equals
        // below.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, false, null, false, false, null, null, null, null});
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        // Each check compares null with null and is true, so any two SignInOptions are equal.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }
}
