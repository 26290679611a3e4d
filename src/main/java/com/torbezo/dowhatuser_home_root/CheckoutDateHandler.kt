/*
 * Gates self checkout on the date: if the shared view model's info reports checkout is today, the
 * checkout fragment is shown in the child fragment manager; otherwise a one-button dialog shows a
 * localized error text.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton

class CheckoutDateHandler(private val user: FragmentHomeUser): (Unit) -> Unit {
    override fun invoke(it: Unit) {
        with(user) {
            // The shared view model is fetched again on each call, so every event checks the
            // current info.
            if (getSharedViewModel().info.isCheckOutToday()) {
                getSharedViewModel().mINavigationCheckout.checkoutFragment.show(childFragmentManager, null)
            } else {
                DialogUserOneButton(
                    requireContext(),
                    LanguageUtils.getString(
                        "myhotel_17_selfcheckout_error_01",
                        "\uccb4\ud06c\uc544\uc6c3 \ub0a0\uc9dc\uac00 \uc544\ub2d9\ub2c8\ub2e4.\n\uc5bc\ub9ac \uccb4\ud06c\uc544\uc6c3\uc740 \ud504\ub860\ud2b8\uc5d0 \ubc29\ubb38\ud574\uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4."
                    )
                ).show()
            }
        }
    }
}
