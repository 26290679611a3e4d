/*
 * Second no-op callback that accepts a Concierge2020 and does nothing.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal object DialogReserveLambda2 : (Concierge2020) -> Unit {
    override fun invoke(it: Concierge2020) {}
}
