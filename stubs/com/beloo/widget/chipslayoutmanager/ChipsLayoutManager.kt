// Stand-in for com.beloo ChipsLayoutManager (served by no registry here): chips in rows that wrap, laid out by flexbox's FlexboxLayoutManager.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class ChipsLayoutManager private constructor(context: Context) : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {

    /** Rows run horizontally and wrap by default, the only orientation and row strategy the app asks for. */
    class Builder(private val context: Context) {
        /**
         * Ignores its argument, unlike the library, whose builder applies the chosen orientation.
         */
        fun setOrientation(orientation: Int) = this
        fun setRowStrategy(strategy: Int) = this
        fun build() = ChipsLayoutManager(context)
    }

    companion object {
        const val HORIZONTAL = 1
        const val STRATEGY_DEFAULT = 1

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
