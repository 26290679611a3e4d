/*
 * Handles a doorlock scheme failure by passing the auth code to tryToGoSelfCheckIn.
 */
package com.torbezo.mars.dowhat2020

internal fun ActivityRoot.handleDoorlockSchemeError(authCode: String) {
    tryToGoSelfCheckIn(authCode)
}
