package com.torbezo.mars.messengerv2_version.delegate

import mars.nomad.com.l2_baseview.BaseActivity

/** Checks the app's version and offers the store's update. */
interface VersionDelegate {
    fun checkForUpdate(activity: BaseActivity)

    fun openMarket(activity: BaseActivity)
}
