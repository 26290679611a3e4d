/*
 * A one-shot observer that ignores what was emitted and just signals callback with Unit. It then
 * unregisters from liveData, so it fires at most once per registration.
 */
package mars.nomad.com.l2_baseview;

import callback.ClickCallback;
import logging.ErrorLogger;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class UnitLiveDataObserver implements Observer<Object> {
    public final ClickCallback<Unit, Unit> callback;
    public final LiveData<?> liveData;

    @Override
    public final void onChanged(Object apiResult) {
        try {
            // Any value triggers this, including null or an ApiResult.Error.
            this.callback.invoke(Unit.INSTANCE);
        } catch (Exception e) {
            ErrorLogger.instance.getClass();
        }
        this.liveData.removeObserver(this);
    }

    public UnitLiveDataObserver(LiveData<?> liveData, ClickCallback<Unit, Unit> callback) {
        this.callback = callback;
        this.liveData = liveData;
    }
}
