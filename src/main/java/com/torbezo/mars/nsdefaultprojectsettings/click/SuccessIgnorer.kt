/*
 * A singleton (Any?) -> Unit function object that accepts any value and ignores it.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

object SuccessIgnorer : (Any?) -> Unit { override fun invoke(p1 : Any?){} }
