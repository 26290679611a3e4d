/*
 * Wraps the fragment's coupon load as a Unit-taking callback that ignores its argument.
 */
package com.torbezo.dowhatuser_home_root

class LoadCouponClickCallback(
    private val user: FragmentHomeUser
) : (Unit) -> Unit {

    override fun invoke(event: Unit) {
        user.loadCoupon()
    }
}
