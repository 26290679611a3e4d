/*
 * Combines the latest values of two sources held in shared references and publishes the result to
 * a MediatorLiveData. Nothing is published while either side is null or the combiner returns null.
 */
package mars.nomad.com.l2_baseview

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger

internal suspend fun <A : Any, B : Any, R : Any> updateValueIfNeeded(
    combiner: suspend (A, B) -> R?,
    firstValue: Ref.ObjectRef<A?>,
    secondValue: Ref.ObjectRef<B?>,
    mediator: MediatorLiveData<R>,
) {
    try {
        // E.g. first 3 and second null returns here; once second becomes 4, combiner(3, 4) runs.
        val a = firstValue.element ?: return
        val b = secondValue.element ?: return
        val combinedValue = combiner.invoke(a, b) ?: return
        // postValue because the observers call this from an IO coroutine.
        mediator.postValue(combinedValue)
    } catch (e : Exception){
        ErrorLogger.e()
    }
}

/**
 * Convenient way to use to observe new values on combining livedata's
 */

internal class CombineLatestUpdater(
    private val combiner: suspend (a: Any, b: Any) -> Any?,
    private val first: Ref.ObjectRef<Any>,
    private val second: Ref.ObjectRef<Any>,
    private val thisApply: MediatorLiveData<Any>
) {
    suspend fun updateValueIfNeeded(scope: CoroutineScope) {
        try {
            val firstValue = first.element
                ?: return
            val secondValue = second.element
                ?: return
            // setValue must run on the main thread, unlike postValue above.
            thisApply.setValue(combiner(firstValue, secondValue)
                ?: return)
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }
}
