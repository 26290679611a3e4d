/*
 * Holds the review list and the empty-message text of fragment_my_review, each looked up once when
 * the binding is built around its FrameLayout root.
 */
package review.percent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.fragment_my_review: the reviews the guest wrote. */
class FragmentMyReviewBinding(val rootView: FrameLayout) : ViewBinding {
    val recyclerViewMyReview: RecyclerView = rootView.findViewById(R.id.recyclerViewMyReview)
    val textViewNoContents: TextView = rootView.findViewById(R.id.textViewNoContents)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with attach false, so parent only supplies layout params, then adds the view
         * itself when attachToParent is true; a null parent adds nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyReviewBinding {
            val view = inflater.inflate(R.layout.fragment_my_review, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The cast requires a FrameLayout root, or ClassCastException is thrown.
         */
        @JvmStatic
        fun bind(view: View): FragmentMyReviewBinding = FragmentMyReviewBinding(view as FrameLayout)
    }
}
