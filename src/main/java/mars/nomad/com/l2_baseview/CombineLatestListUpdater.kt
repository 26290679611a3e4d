package mars.nomad.com.l2_baseview

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger

/**
 * Convenient way to use to observe new values on combining livedata's in list
 */

internal class CombineLatestListUpdater(
    private val combiner: suspend (a: ArrayList<Any>) -> Any?,
    private val arrayList: Ref.ObjectRef<ArrayList<Any>>,
    private val thisApply: MediatorLiveData<Any>
) {
    suspend fun updateValueIfNeeded(scope: CoroutineScope) {
        try {
            val firstValue = arrayList.element
                ?: return
            val newValue = combiner(firstValue)
                ?: return

            if(newValue != thisApply.value) {
                thisApply.setValue(newValue)
            }
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }
}
