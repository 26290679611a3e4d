/*
 * Hand-written view binding for activity_root: inflate creates the layout without a parent and
 * keeps its root as a LinearLayout, and getRoot returns that view.
 */
package com.torbezo.mars.dowhat2020.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R

/** Binding of R.layout.activity_root: the root layout that holds the nav host (R.id.nav_host_fragment). */
class ActivityRootBinding(val layoutRoot: LinearLayout) : ViewBinding {
    override fun getRoot(): View = layoutRoot

    companion object {
        /**
         * JvmStatic lets Java call inflate as a static method. The cast throws if the layout's
         * root view is not a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityRootBinding(inflater.inflate(R.layout.activity_root, null, false) as LinearLayout)
    }
}
