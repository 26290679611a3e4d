package kotlinx.coroutines.flow

/** The app's merged flow helper under this name. */
object d_2 {
    /** Collects [flow] to its end, dropping its values. */
    suspend fun b(flow: Flow<*>) = flow.collect()
}
