/*
 * Base for common-service calls whose result is just a Status.
 */
package common.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class CommonStatusCall extends BaseCommonCall {
    public CommonStatusCall(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result b(Status status) {
        // The result type is Status, so the given status is itself the result.
        return status;
    }
}
