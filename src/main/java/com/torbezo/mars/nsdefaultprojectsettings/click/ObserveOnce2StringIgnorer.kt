/*
 * A singleton (String) -> Unit function object that ignores the string it receives.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

object ObserveOnce2StringIgnorer : (String) -> Unit { override fun invoke(p1 : String){} }
