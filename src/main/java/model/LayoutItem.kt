package model

import android.widget.LinearLayout

/** A visible row of the floating menu and its place (type) in the order of rows. */
data class LayoutItem(val type: Int, val layout: LinearLayout)
