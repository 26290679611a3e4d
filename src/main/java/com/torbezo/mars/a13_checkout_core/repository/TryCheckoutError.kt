/*
 * Rethrows the exception unchanged, so the checkout attempt flow fails with it.
 */
package com.torbezo.mars.a13_checkout_core.repository

internal suspend fun rethrowTryCheckoutError(e: Exception) {
    throw e
}
