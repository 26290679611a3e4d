/*
 * Begins the menu scheme by showing the loading indicator, which finishMenuScheme hides.
 */
package com.torbezo.mars.dowhat2020

internal fun ActivityRoot.startMenuScheme() {
    showLoading()
}
