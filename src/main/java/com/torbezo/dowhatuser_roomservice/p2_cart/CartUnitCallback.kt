/*
 * A shared callback that takes Unit and does nothing.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

internal object CartUnitCallback : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
