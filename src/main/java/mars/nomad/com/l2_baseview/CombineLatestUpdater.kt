package mars.nomad.com.l2_baseview

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import logging.ErrorLogger

internal suspend fun <A : Any, B : Any, R : Any> updateValueIfNeeded(
    combiner: suspend (A, B) -> R?,
    firstValue: Ref.ObjectRef<A?>,
    secondValue: Ref.ObjectRef<B?>,
    mediator: MediatorLiveData<R>,
) {
    try {
        // Nothing is posted until both sides have a value, and a null combiner result is dropped.
        val a = firstValue.element ?: return
        val b = secondValue.element ?: return
        val combinedValue = combiner.invoke(a, b) ?: return
        // postValue is used because callers run this on an IO coroutine, not the main thread.
        mediator.postValue(combinedValue)
    } catch (e : Exception){
        ErrorLogger.e()
    }
}
