/*
 * A one-shot LiveData observer. On the first value it receives, it passes the data of an
 * ApiResult.Success to callback and then removes itself from liveData. Other result types are
 * ignored, and exceptions from the callback are caught and dropped.
 */
package mars.nomad.com.l2_baseview;

import callback.ClickCallback;
import result.ApiResult;
import logging.ErrorLogger;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ObjectResultObserver implements Observer<ApiResult<? extends Object>> {
    public final ClickCallback<Object, Unit> callback;
    public final LiveData<ApiResult<Object>> liveData;

    @Override
    public final void onChanged(ApiResult<? extends Object> apiResult) {
        ApiResult<? extends Object> t = apiResult;
        try {
            if (t instanceof ApiResult.Success) {
                this.callback.invoke(((ApiResult.Success) t).getData());
            }
        } catch (Exception e) {
            ErrorLogger.instance.getClass();
        }
        // Removal sits after the try block, so the observer detaches after any result, even an
        // error or a failed callback.
        this.liveData.removeObserver(this);
    }

    public ObjectResultObserver(CoroutineLiveData liveData, ClickCallback<Object, Unit> callback) {
        this.callback = callback;
        this.liveData = liveData;
    }
}
