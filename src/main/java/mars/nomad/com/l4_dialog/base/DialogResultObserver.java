/*
 * Handles a single ApiResult emission. onStart runs first, then onSuccess gets the data or onError
 * gets the message. The observer then detaches from its LiveData.
 */
package mars.nomad.com.l4_dialog.base;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import result.ApiResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * LiveData 값이 변경되었을때 처리를 진행하기 위한 observer
 */
public final class DialogResultObserver implements Observer<ApiResult<Object>> {

    public final Function1<Unit, Unit> onStart;
    public final Function1<Object, Unit> onSuccess;
    public final Function1<String, Unit> onError;
    public final LiveData<ApiResult<Object>> resultLiveData;

    public DialogResultObserver(CoroutineLiveData<ApiResult<Object>> resultLiveData, Function1<Unit, Unit> onStart, Function1<Object, Unit> onSuccess, Function1<String, Unit> onError) {
        this.onStart = onStart;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onChanged(ApiResult<Object> apiResult) {
        // Exceptions thrown by any callback are swallowed here so that the removal below still
        // runs.
        try {
            // Any other result type, including null, triggers only onStart.
            onStart.invoke(Unit.INSTANCE);
            if (apiResult instanceof ApiResult.Success) {
                onSuccess.invoke(((ApiResult.Success) apiResult).getData());
            } else if (apiResult instanceof ApiResult.Error) {
                onError.invoke(((ApiResult.Error) apiResult).getMessage());
            }
        } catch (Exception e) {
            // 콜백에서 발생한 예외는 무시한다
        }
        // Removing itself after the first change means each registration handles exactly one
        // result.
        resultLiveData.removeObserver(this);
    }
}
