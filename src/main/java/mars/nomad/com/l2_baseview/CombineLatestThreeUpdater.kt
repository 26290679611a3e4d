package mars.nomad.com.l2_baseview

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger

/**
 * Convenient way to use to observe new values on combining livedata's
 */

internal class CombineLatestThreeUpdater(
    private val combiner: suspend (a: Any, b: Any, s: Any) -> Any?,
    private val first: Ref.ObjectRef<Any>,
    private val second: Ref.ObjectRef<Any>,
    private val thrid: Ref.ObjectRef<Any>,
    private val thisApply: MediatorLiveData<Any>
) {
    suspend fun updateValueIfNeeded(scope: CoroutineScope) {
        try {
            val firstValue = first.element
                ?: return
            val secondValue = second.element
                ?: return
            val thirdValue = thrid.element
                ?: return
            thisApply.setValue(combiner(firstValue, secondValue, thirdValue)
                ?: return)
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }
}
