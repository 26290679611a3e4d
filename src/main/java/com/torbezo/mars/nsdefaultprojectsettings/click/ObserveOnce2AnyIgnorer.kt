/*
 * A singleton (Any?) -> Unit function object whose invoke discards its argument.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

object ObserveOnce2AnyIgnorer : (Any?) -> Unit { override fun invoke(p1 : Any?){} }
