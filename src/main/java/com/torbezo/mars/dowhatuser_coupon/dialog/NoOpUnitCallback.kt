package com.torbezo.mars.dowhatuser_coupon.dialog

/**
 * Shared do-nothing callback for places that require a (Unit) -> Unit but need no reaction.
 */
object NoOpUnitCallback : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // 아무 것도 하지 않음
    }
}
