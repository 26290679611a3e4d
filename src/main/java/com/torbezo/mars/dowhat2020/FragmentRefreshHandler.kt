/*
 * Reloads coupons when the activity's current fragment is the user home fragment, and ignores
 * every other fragment.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import mars.nomad.com.global.db.Push
import logging.ErrorLogger

/** 현재 화면이 고객홈일 경우 리프레쉬를 수행한다 */
class FragmentRefreshHandler(private val root: ActivityRoot) : (Push) -> Unit {
    override fun invoke(it: Push) {
        try {
            root.getCurrentFragment().let {
                if(it is FragmentHomeUser)
                    it.loadCoupon()
            }
        } catch (e: Exception) {
            // Exceptions from the fragment lookup or the reload are logged here and not rethrown.
            ErrorLogger.printStackTrace(e)
        }
    }
}
