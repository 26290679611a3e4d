/*
 * Hand-written view binding for fragment_concierge_sub. inflate builds the layout, the constructor
 * looks up the item RecyclerView once, and the root is added to the parent only when the caller
 * asks.
 */
package com.torbezo.mars.dowhatuser_concierge.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_concierge.R

/** Views of fragment_concierge_sub that FragmentConciergeSub binds: one category's item list. */
class FragmentConciergeSubBinding(private val rootView: View) : ViewBinding {
    /**
     * The lookup runs in the constructor, so the layout must contain recyclerViewItem, or making
     * the binding fails.
     */
    val recyclerViewItem: RecyclerView = rootView.findViewById(R.id.recyclerViewItem)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The view is always inflated with attachToRoot false, so the root itself is returned.
         * addView then attaches it only when attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentConciergeSubBinding(inflater.inflate(R.layout.fragment_concierge_sub, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
