/*
 * Click handler that dismisses the coupon detail dialog on any tap.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.view.View

internal class DismissButtonCallback(private val detail: DialogCouponDetail) : (View) -> Unit {
    override fun invoke(it: View) { detail.dismiss() }
}
