/*
 * Two bindings for the satisfaction survey: FragmentEvaluateBinding for the whole screen and
 * HotelScoreItemBinding for one question row. Each takes an already inflated root and fills every
 * property from it at construction, in declaration order, through need from app.coupon.binding, so
 * all lookups finish before inflate returns. Neither casts the root, so it can be any View.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.coupon.binding.need
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_evaluate (the satisfaction survey): the views DFragmentEvaluate reads. */
class FragmentEvaluateBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * frameLayoutRoot is looked up by id under the root, so whether it is the root itself or a
     * child depends on where the layout puts that id.
     */
    val frameLayoutRoot: FrameLayoutSwipeDismiss = rootView.need(R.id.frameLayoutRoot)
    val linearLayoutTop: LinearLayout = rootView.need(R.id.linearLayoutTop)
    val imageButtonClose: ImageButton = rootView.need(R.id.imageButtonClose)
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val textViewDesc: TextView = rootView.need(R.id.textViewDesc)
    val recyclerViewList: RecyclerView = rootView.need(R.id.recyclerViewList)
    val editTextDetails: EditText = rootView.need(R.id.editTextDetails)
    val cardViewResiger: CardView = rootView.need(R.id.cardViewResiger)

    companion object {
        // The layout is inflated with attach false so the constructor receives the layout's own
        // root; it is added to parent only afterwards, when attachToParent is true and parent is
        // non-null.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentEvaluateBinding(inflater.inflate(R.layout.fragment_evaluate, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_hotel_score_item (one survey question): the views LordaRixAdapter reads. */
class HotelScoreItemBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    val textViewSeq: TextView = rootView.need(R.id.textViewSeq)
    /**
     * Shares its id name with FragmentEvaluateBinding.textViewTitle, but each binding searches
     * only the root it was given, so the two resolve to different views unless both were handed
     * the same root.
     */
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val rtbProductRating: RatingBar = rootView.need(R.id.rtbProductRating)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HotelScoreItemBinding(inflater.inflate(R.layout.adapter_hotel_score_item, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
