/*
 * FeatureCall that declares a fixed feature set. It runs by handing the client and task completion
 * source to the builder's executor.invoke.
 */
package app.connection;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

import tasks.TaskCompletionSource;

public final class FeatureCallAdapter extends FeatureCall {
    public final Builder callback;

    public FeatureCallAdapter(Builder builder, Feature[] features) {
        super(features);
        this.callback = builder;
    }

    @Override
    public final void execute(Api.Client client, TaskCompletionSource source) {
        this.callback.executor.invoke(client, source);
    }
}
