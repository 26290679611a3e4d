package com.torbezo.dowhatuser_home_root

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import mars.nomad.com.a2_home_core.db.DbPopupEvent

/** Shows the popup events that the server sent to the home screen. */
class DialogNotice2020(val events: List<DbPopupEvent>) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(events.joinToString("\n\n") { it.contents ?: "" }).setPositiveButton(android.R.string.ok, null).create()
}
