/*
 * Ends the menu scheme by hiding the loading indicator shown at start.
 */
package com.torbezo.mars.dowhat2020

internal fun ActivityRoot.finishMenuScheme() {
    hideLoading()
}
