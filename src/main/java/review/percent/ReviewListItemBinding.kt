/*
 * Holds the views of one adapter_review_list row, found once from its LinearLayout root when
 * inflate builds the binding. The five stars are separate fields named imageViewStart1 to
 * imageViewStart5. The delete text sits in every row, so showing or hiding it is left to whoever
 * fills the row.
 */
package review.percent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.adapter_review_list: one review of an item: the room, its stars, date, text and picture, and delete on the guest's own. */
class ReviewListItemBinding(val rootView: LinearLayout) : ViewBinding {
    val textViewRoom: TextView = rootView.findViewById(R.id.textViewRoom)
    val imageViewStart1: ImageView = rootView.findViewById(R.id.imageViewStart1)
    val imageViewStart2: ImageView = rootView.findViewById(R.id.imageViewStart2)
    val imageViewStart3: ImageView = rootView.findViewById(R.id.imageViewStart3)
    val imageViewStart4: ImageView = rootView.findViewById(R.id.imageViewStart4)
    val imageViewStart5: ImageView = rootView.findViewById(R.id.imageViewStart5)
    val textViewReviewDate: TextView = rootView.findViewById(R.id.textViewReviewDate)
    val textViewReviewText: TextView = rootView.findViewById(R.id.textViewReviewText)
    val imageViewReviewImage: ImageView = rootView.findViewById(R.id.imageViewReviewImage)
    val textViewDelete: TextView = rootView.findViewById(R.id.textViewDelete)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with attach false and adds to parent only when attachToParent is true. A
         * RecyclerView row must pass false, because RecyclerView adds its rows itself and a second
         * add throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReviewListItemBinding {
            val view = inflater.inflate(R.layout.adapter_review_list, parent, false)
            if (attachToParent) parent?.addView(view)
            return ReviewListItemBinding(view as LinearLayout)
        }
    }
}
