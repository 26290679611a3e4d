/*
 * A singleton (Unit) -> Unit function object whose invoke does nothing at all.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

object ObserveOnce2UnitIgnorer : (Unit) -> Unit { override fun invoke(p1 : Unit){} }
