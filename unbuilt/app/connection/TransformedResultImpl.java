/*
 * ResultCallback that holds the API client only weakly and releases failed results. The
 * constructor creates a TransformHandler on the client's looper from d(), or on the main looper
 * when the client is already gone. onResult checks the status under lock and passes failed results
 * to releaseResult. A successful result is not released here.
 */
package app.connection;

import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import app.connection.TransformedResult;

import java.lang.ref.WeakReference;

public final class TransformedResultImpl<R extends Result> extends TransformedResult<R> implements ResultCallback<R> {
    public final Object lock = new Object();

    public final WeakReference<GoogleApiClient> apiClientRef;

    public TransformedResultImpl(WeakReference<GoogleApiClient> apiClient) {
        // A null reference is rejected, but a cleared reference is accepted and falls back to the
        // main looper.
        if (apiClient == null) {
            throw new NullPointerException("GoogleApiClient reference must not be null");
        }
        this.apiClientRef = apiClient;
        GoogleApiClient client = this.apiClientRef.get();
        Looper looper = null;

        if (client != null) {
            looper = client.d();
        } else
            looper = Looper.getMainLooper();
        new TransformHandler(this, looper);
    }

    @Override
    public final void onResult(final R result) {
        // The nested blocks below lock the same monitor again; Java monitors are reentrant, so
        // this does not block.
        synchronized (this.lock) {
            if (!result.getStatus().isSuccess()) {
                result.getStatus();
                synchronized (this.lock) {
                    synchronized (this.lock) {
                        GoogleApiClient client = this.apiClientRef.get();
                    }

                }

                releaseResult(result);
                return;
            }
            GoogleApiClient client = this.apiClientRef.get();
            return;
        }
    }

    /**
     * Only Releasable results are touched. A RuntimeException from release is logged with the
     * result's string form instead of being thrown.
     */
    public static void releaseResult(Result result) {
        if (result instanceof Releasable) {
            try {
                ((Releasable) result).release();
                return;
            } catch (RuntimeException runtimeException) {
                String str = String.valueOf(result);
                // The extra 18 characters are the length of the "Unable to release " prefix.
                StringBuilder stringBuilder = new StringBuilder(18 + str.length());
                stringBuilder.append("Unable to release ");
                stringBuilder.append(str);
                Log.w("TransformedResultImpl", stringBuilder.toString(), runtimeException);
            }
            return;
        }
    }
}
