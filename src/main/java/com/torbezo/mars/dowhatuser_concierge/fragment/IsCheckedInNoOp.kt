/*
 * An action that does nothing when invoked, for callers that need a no-argument callback.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

internal object IsCheckedInNoOp : () -> Unit {
    override fun invoke() {

    }
}
