/*
 * Every factory ends in createStateFlow, which builds a new MutableStateFlow on each call, so no
 * two view models share a flow; its cast to T is unchecked and does nothing at run time.
 */
package util

import kotlinx.coroutines.flow.MutableStateFlow
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

/** Makes the list state flows of the view models; each starts with an empty list. */
object CollectionFormatter {
    @Suppress("UNCHECKED_CAST")
    fun <T : List<*>?> createStateFlow(): MutableStateFlow<T> = MutableStateFlow(emptyList<Any?>() as T)

    fun <T : List<*>?> newStateFlow(): MutableStateFlow<T> = createStateFlow()

    fun <T : List<*>?> createListState(): MutableStateFlow<T> = createStateFlow()

    fun createEmptyStateFlow(): MutableStateFlow<List<SelectiveItem>> = createStateFlow()

    /** Nothing to set up: every flow is made when asked for. */
    fun initialize() {}
}
