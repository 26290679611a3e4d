/*
 * Menu scheme failure path that hands the auth code to tryToGoSelfCheckIn.
 */
package com.torbezo.mars.dowhat2020

internal fun ActivityRoot.handleMenuSchemeError(authCode: String) {
    tryToGoSelfCheckIn(authCode)
}
