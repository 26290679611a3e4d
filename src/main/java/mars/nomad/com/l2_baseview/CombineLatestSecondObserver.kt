/*
 * Observer for the second of two combined LiveData sources: it stores each value, nulls included,
 * in a reference shared with the matching first-source observer, then recomputes the result in an
 * IO coroutine.
 */
package mars.nomad.com.l2_baseview

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CombineLatestSecondObserver<A : Any, B : Any, R : Any>(
    private val mediator: MediatorLiveData<R>,
    private val combiner: suspend (A, B) -> R?,
    private val secondValue: Ref.ObjectRef<B?>,
    private val firstValue: Ref.ObjectRef<A?>,
) : Observer<B?> {
    override fun onChanged(value: B?) {
        secondValue.element = value
        CoroutineScope(Dispatchers.IO).launch {
            updateValueIfNeeded(combiner, firstValue, secondValue, mediator)
        }
    }
}
