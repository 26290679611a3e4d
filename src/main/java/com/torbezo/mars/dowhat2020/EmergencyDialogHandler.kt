/*
 * Shows the push's message text in an emergency dialog on the root activity.
 */
package com.torbezo.mars.dowhat2020

import mars.nomad.com.dowhatuser_common.dialog.UserEmergencyDialog
import mars.nomad.com.global.db.Push

/** 푸시 메시지를 다이얼로그로 보여준다 */
class EmergencyDialogHandler(private val root: ActivityRoot) : (Push) -> Unit {
    override fun invoke(it: Push) {
        UserEmergencyDialog(root, it.message).show()
    }
}
