/*
 * A one-shot observer for failures. When the first emitted value is an ApiResult.Error, its
 * message goes to callback; success values are ignored. In either case the observer then removes
 * itself from liveData.
 */
package mars.nomad.com.l2_baseview;

import callback.ClickCallback;
import result.ApiResult;
import logging.ErrorLogger;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class StringResultObserver implements Observer<ApiResult<? extends Object>> {
    public final ClickCallback<String, Unit> callback;
    public final LiveData<ApiResult<Object>> liveData;

    @Override
    public final void onChanged(ApiResult<? extends Object> apiResult) {
        ApiResult<? extends Object> t = apiResult;
        try {
            if (t instanceof ApiResult.Error) {
                this.callback.invoke(((ApiResult.Error) t).getMessage());
            }
        } catch (Exception e) {
            ErrorLogger.instance.getClass();
        }
        // Detaching here means a later emission from the same LiveData never reaches callback.
        this.liveData.removeObserver(this);
    }

    /**
     * Accepts any LiveData, whereas the otherwise identical StringValueObserver takes only a
     * CoroutineLiveData.
     */
    public StringResultObserver(LiveData liveData, ClickCallback<String, Unit> callback) {
        this.callback = callback;
        this.liveData = liveData;
    }
}
