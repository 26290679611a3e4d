/*
 * Hides the loading indicator when the doorlock scheme fails; e is unused.
 */
package com.torbezo.mars.dowhat2020

fun ActivityRoot.onDoorlockSchemeError(
    e: Throwable
) {
    hideLoading()
}
