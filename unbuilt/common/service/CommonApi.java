/*
 * Static entry points for the common service: the client key, the "Common.API" Api built by
 * CommonClientFactory, and a factory for the unavailable case.
 */
package common.service;

import com.google.android.gms.common.api.Api;

public final class CommonApi {
    public static final Api.ClientKey<CommonServiceClient> clientKey = new Api.ClientKey<>();
    public static final Api<Api.ApiOptions.NoOptions> api = new Api<>("Common.API", new CommonClientFactory(), clientKey);
    public static final UnavailableCommonFactory unavailableFactory = new UnavailableCommonFactory();
}
