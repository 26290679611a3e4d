/*
 * Abstract API call task, keyed by an int, that reports the features it needs and whether it can
 * run on a given client instance.
 */
package app.connection;

import com.google.android.gms.common.Feature;

public abstract class FeatureAwareCall extends ApiCallTask {
    public FeatureAwareCall(int taskKey) {
        super(taskKey);
    }

    public abstract Feature[] getRequiredFeatures(ApiManager.ClientInstance<?> client);

    public abstract boolean canRun(ApiManager.ClientInstance<?> client);
}
