/*
 * When invoked, calls showLoading on the fragment.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

internal class OrderImmediateCancelHandler(
    private val sub: FragmentConciergeSub,
) : () -> Unit {

    override operator fun invoke() {
        sub.showLoading()
    }
}
