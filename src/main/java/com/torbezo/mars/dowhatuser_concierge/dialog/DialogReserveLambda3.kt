/*
 * No-op callback with no arguments; invoking it has no effect.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

internal object DialogReserveLambda3 : () -> Unit {
    override fun invoke() {}
}
