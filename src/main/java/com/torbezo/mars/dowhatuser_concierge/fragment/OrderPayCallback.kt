/*
 * Turns a two-argument paid handler into an Int callback by fixing payType.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

internal class OrderPayCallback(private val onPaid: (String, Int) -> Unit, private val payType: String) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        onPaid.invoke(payType, it)
    }
}
