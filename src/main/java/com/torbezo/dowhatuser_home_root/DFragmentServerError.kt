/*
 * Builds a plain alert with the localized server-error text and one OK button whose only effect is
 * the default dismissal.
 */
package com.torbezo.dowhatuser_home_root

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.torbezo.al4_languagepack.value.LanguageUtils

/** Tells the guest that the server could not be reached; closing it leaves the screen as it is. */
class DFragmentServerError(val fragment: Fragment) : DialogFragment() {
    /**
     * The Korean text is passed as getLocalizedText's alternative for the common_server_error key.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(LanguageUtils.getLocalizedText("common_server_error", "서버와 통신할 수 없습니다.")).setPositiveButton(android.R.string.ok, null).create()
}
