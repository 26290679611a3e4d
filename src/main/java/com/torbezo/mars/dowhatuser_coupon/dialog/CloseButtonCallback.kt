/*
 * Click handler that closes the coupon detail dialog on any tap.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.view.View

internal class CloseButtonCallback(private val detail: DialogCouponDetail) : (View) -> Unit {
    override fun invoke(it: View) { detail.dismiss() }
}
