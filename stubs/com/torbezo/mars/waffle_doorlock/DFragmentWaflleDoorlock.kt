// Stand-in for the Waffle door lock's screen (a device whose module the tree lacks): a plain dialog that names the
// room it would open; it opens no lock. Only shown where DoWhatUserConstants.isWaffleDoorlock(), off in this build.
package com.torbezo.mars.waffle_doorlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class DFragmentWaflleDoorlock(
    val folioNo: String,
    val seq: String,
    val name: String,
    val type: String,
    val start: String,
    val end: String,
    val floorSeq: String
) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = "$type $name" }
}
