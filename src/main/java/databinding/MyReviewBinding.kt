/*
 * Wraps one review row: the row's LinearLayout root and seven children, found by findViewById when
 * the binding is built. inflate creates the row detached from the parent, adds it only on request,
 * and hands the view to bind, so both entry points construct the binding the same way.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.adapter_my_review: one review the guest wrote, with its delete button. */
class MyReviewBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * The lookups run in declaration order against the row, with plain findViewById searching the
     * row and its descendants.
     */
    val textViewCategoryName: TextView = rootView.findViewById(R.id.textViewCategoryName)
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewDate: TextView = rootView.findViewById(R.id.textViewDate)
    val textViewReview: TextView = rootView.findViewById(R.id.textViewReview)
    val textViewRating: TextView = rootView.findViewById(R.id.textViewRating)
    val imageViewReviewImage: ImageView = rootView.findViewById(R.id.imageViewReviewImage)
    val textViewDelete: TextView = rootView.findViewById(R.id.textViewDelete)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyReviewBinding {
            val view = inflater.inflate(R.layout.adapter_my_review, parent, false)
            if (attachToParent) parent?.addView(view)
            // Delegating to bind keeps one construction path. The add above has already happened
            // when bind runs.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): MyReviewBinding = MyReviewBinding(view as LinearLayout)
    }
}
