/*
 * Forwards each invoked index unchanged to the wrapped onValid function.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

internal class CheckOrderCallback(
    private val onValid: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) = onValid(index)
}
