/*
 * Base for API calls that run through CommonApi.api on the given client, typed to a
 * CommonServiceClient.
 */
package common.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public abstract class BaseCommonCall<R extends Result> extends com.google.android.gms.common.api.internal.a_2<R, CommonServiceClient> {
    public BaseCommonCall(GoogleApiClient client) {
        super(CommonApi.api, client);
    }
}
