/*
 * Shared callback that takes Unit and does nothing at all.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

internal val EmptyUnitCallback: (Unit) -> Unit = { }
