/*
 * Observer for the first of two combined LiveData sources: it stores each value, nulls included,
 * in a reference shared with the matching second-source observer, then recomputes the result in an
 * IO coroutine.
 */
package mars.nomad.com.l2_baseview

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CombineLatestFirstObserver<A : Any, B : Any, R : Any>(
    private val mediator: MediatorLiveData<R>,
    private val combiner: suspend (A, B) -> R?,
    private val firstValue: Ref.ObjectRef<A?>,
    private val secondValue: Ref.ObjectRef<B?>,
) : Observer<A?> {
    override fun onChanged(value: A?) {
        firstValue.element = value
        CoroutineScope(Dispatchers.IO).launch {
            updateValueIfNeeded(combiner, firstValue, secondValue, mediator)
        }
    }
}
