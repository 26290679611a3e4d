package mars.nomad.com.dowhatuser_restaurant

/**
 * Completion callback with no work left to do; a single shared object is enough since it holds no
 * state.
 */
object SelectFavoriteCompletion : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // Nothing to do once the favorite request has finished
    }
}
