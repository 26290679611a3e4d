/*
 * A shared function object that accepts any Exception and does nothing.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

    object ErrorIgnorer : (Exception) -> Unit {
        override operator fun invoke(p1 : Exception) =    // Ignored
        Unit
    }
