/*
 * Builds a view binding for the review percent bar layout by hand: inflate creates the view tree,
 * finds its four required child views by ID and bundles them with the root. getRoot returns that
 * FrameLayout root, so the binding works wherever a ViewBinding is expected.
 */
package review.percent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

class ReviewPercentBarBinding(
    val rootView: FrameLayout,
    val percentText: TextView,
    val ratingText: TextView,
    val bottomView: CardView,
    val topView: View
): ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ReviewPercentBarBinding {
            // attachToRoot is false: parent only supplies layout params, and the caller must add
            // the returned root to a parent itself.
            val root = inflater.inflate(
                R.layout.layout_review_percent_bar,
                parent,
                false
            )

            // Each lookup fails fast with a NullPointerException naming the missing ID's resource
            // name, instead of returning a partly filled binding.
            val percentText = root.findViewById<TextView>(R.id.textViewPercent)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.textViewPercent)}"
                )

            val ratingText = root.findViewById<TextView>(R.id.textViewRating)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.textViewRating)}"
                )

            val bottomView = root.findViewById<CardView>(R.id.viewBottom)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.viewBottom)}"
                )

            val topView = root.findViewById<View>(R.id.viewTop)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.viewTop)}"
                )

            // The cast throws ClassCastException if the layout's root view is not a FrameLayout.
            return ReviewPercentBarBinding(
                root as FrameLayout,
                percentText,
                ratingText,
                bottomView,
                topView
            )
        }
    }
}
