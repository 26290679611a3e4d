package mars.nomad.com.l2_baseview

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger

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
            thisApply.setValue(combiner(firstValue, secondValue)
                ?: return)
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }
}
