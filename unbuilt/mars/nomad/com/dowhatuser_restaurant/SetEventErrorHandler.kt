/*
 * Error callback that passes any Throwable to the fragment's showErrorToast.
 */
package mars.nomad.com.dowhatuser_restaurant

class SetEventErrorHandler(
    private val fragment: DFragmentRestaurantDetail
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.showErrorToast(error)
    }
}
