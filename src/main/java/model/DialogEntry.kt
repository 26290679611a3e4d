package model

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/** One open dialog in DialogController: type 0 holds a plain [dialog], type 1 a [dialogFragment]. */
data class DialogEntry(
    val type: Int,
    val dialog: Dialog? = null,
    val dialogFragment: DialogFragment? = null,
    val uuid: String
)
