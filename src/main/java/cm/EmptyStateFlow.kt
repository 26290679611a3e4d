package cm

import kotlinx.coroutines.flow.MutableStateFlow

/** A state flow that starts empty: the preview's lists start as empty lists until the cache or the server fills them. */
@Suppress("UNCHECKED_CAST")
fun <T> emptyStateFlow(): MutableStateFlow<T> = MutableStateFlow(emptyList<Any>() as T)
