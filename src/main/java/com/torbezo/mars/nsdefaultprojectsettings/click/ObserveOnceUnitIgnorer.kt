/*
 * A singleton (Unit) -> Unit function object that takes Unit and does nothing.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

object ObserveOnceUnitIgnorer : (Unit) -> Unit { override fun invoke(p1 : Unit){} }
