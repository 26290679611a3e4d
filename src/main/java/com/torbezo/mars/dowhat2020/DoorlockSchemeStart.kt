/*
 * Shows the loading indicator when doorlock scheme handling begins.
 */
package com.torbezo.mars.dowhat2020

fun ActivityRoot.onDoorlockSchemeStart() {
    showLoading()
}
