/*
 * Shows the push's message in a one-button dialog on the root activity.
 */
package com.torbezo.mars.dowhat2020

import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.global.db.Push

class PushMessageDialog(private val root: ActivityRoot) : (Push) -> Unit {
    override fun invoke(it: Push) {
        DialogUserOneButton(root, it.message).show()
    }
}
