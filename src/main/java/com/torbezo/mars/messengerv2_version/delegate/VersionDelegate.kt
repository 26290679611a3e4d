/*
 * Contract for the update checks an activity delegates: asking the server, and sending the user to
 * the store page.
 */
package com.torbezo.mars.messengerv2_version.delegate

import mars.nomad.com.l2_baseview.BaseActivity

interface VersionDelegate {
    /** Asks the server for the current version and shows the update dialog when one is due. */
    fun checkForUpdate(activity: BaseActivity)

    /** Opens the app's store page. */
    fun openMarket(activity: BaseActivity)
}
