package ag

/** The name under which the app writes a two-argument callback, such as the time picker's (hour, minute). */
typealias CoroutineBlock<A, B, R> = (A, B) -> R
