package com.torbezo.mars.dowhatuser_concierge.fragment

internal class GreenCardCallback(
    private val sub: FragmentConciergeSub,

    ) : () -> Unit {
    override fun invoke() {
        // Opens the green card dialog with sub.childFragmentManager and null.
        DFragmentGreenCard().show(
            sub.childFragmentManager, null
        )
    }
}
