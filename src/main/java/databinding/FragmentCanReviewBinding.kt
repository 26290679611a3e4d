/*
 * Binds fragment_can_review, a FrameLayout holding the list of reviewable items and an empty-state
 * text. bind only casts the root, and the two children are fetched by the constructor's property
 * initializers, so every construction path, including a direct constructor call, performs the
 * lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.fragment_can_review: the ordered items the guest can review. */
class FragmentCanReviewBinding(val rootView: FrameLayout) : ViewBinding {
    /**
     * These initializers run in declaration order while the object is built, before inflate or
     * bind returns.
     */
    val recyclerViewList: RecyclerView = rootView.findViewById(R.id.recyclerViewList)
    val textViewNoContents: TextView = rootView.findViewById(R.id.textViewNoContents)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCanReviewBinding {
            val view = inflater.inflate(R.layout.fragment_can_review, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentCanReviewBinding = FragmentCanReviewBinding(view as FrameLayout)
    }
}
