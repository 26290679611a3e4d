/*
 * Treats the whole category layout as a single RecyclerView: inflate casts the inflated root to
 * RecyclerView and wraps it. It adds the list to the parent only when attachToParent is true.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_manual.R

/** Binding of R.layout.fragment_manual_category: the guide's category list. */
class FragmentManualCategoryBinding(val recyclerViewManualCategory: RecyclerView) : ViewBinding {
    /**
     * The list itself is the root, so there is no separate container view to return.
     */
    override fun getRoot(): View = recyclerViewManualCategory

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentManualCategoryBinding(inflater.inflate(R.layout.fragment_manual_category, parent, false) as RecyclerView)
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
