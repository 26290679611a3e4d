/*
 * Wraps the hotel and benefit preview cards, the two tag chips and the bottom panel in ViewBinding
 * classes, so callers reach each child view through a typed property. Every class resolves all its
 * children once, while it is being constructed, through the file-private need helper. A layout
 * that lacks one of the ids therefore fails at inflate time rather than on first use. Each
 * companion inflate builds the layout with attachToRoot false and only then adds the root to the
 * parent when asked. The binding therefore always wraps the layout's own root, so the casts to
 * FrameLayout, TextView or LinearLayout hold.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_preview.R

/** Binding of R.layout.adapter_preview_hotel: a partner hotel's card, with its "opens soon" cover and tags. */
class HotelItemBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * The same object as getRoot(), kept under the layout's root id name for callers that use it.
     */
    val frameLayoutRoot = rootView
    val cardViewRoot: CardView = rootView.need(R.id.cardViewRoot)
    val imageViewBackground: ImageView = rootView.need(R.id.imageViewBackground)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewSubTitle: TextView = rootView.need(R.id.textViewSubTitle)
    val recyclerViewHotelTagList: RecyclerView = rootView.need(R.id.recyclerViewHotelTagList)
    val frameLayoutOpen: FrameLayout = rootView.need(R.id.frameLayoutOpen)
    val textViewOpenTime: TextView = rootView.need(R.id.textViewOpenTime)

    companion object {
        // @JvmStatic lets Java call HotelItemBinding.inflate(...) directly; a false a, or a null
        // p, leaves the view detached, while a non-null p still supplies its layout params.
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            HotelItemBinding(i.inflate(R.layout.adapter_preview_hotel, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_preview_benefit: a benefit's card with its hashtags. */
class PreviewBenefitBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    val frameLayoutRoot = rootView
    val cardViewRoot: CardView = rootView.need(R.id.cardViewRoot)
    val imageViewBackground: ImageView = rootView.need(R.id.imageViewBackground)
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val recyclerViewHotelHashTagList: RecyclerView = rootView.need(R.id.recyclerViewHotelHashTagList)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            PreviewBenefitBinding(i.inflate(R.layout.adapter_preview_benefit, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.preview_plain_tag: a tag as written. */
class PlainTagBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView
    /**
     * The layout's root is itself the TextView, so this property and getRoot() return the same
     * view.
     */
    val textViewTag = rootView

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            PlainTagBinding(i.inflate(R.layout.preview_plain_tag, p, false) as TextView)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.preview_tag: a hashtag. */
class TagBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView
    val textViewTag = rootView

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            TagBinding(i.inflate(R.layout.preview_tag, p, false) as TextView)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.preview_bottom: the foldable company info, the review card and the four terms links. */
class PreviewBottomBinding(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
    val linearLayoutExpandBottomInfo: LinearLayout = rootView.need(R.id.linearLayoutExpandBottomInfo)
    val imageViewArrowBottomInfo: ImageView = rootView.need(R.id.imageViewArrowBottomInfo)
    val bottomInfoContent: LinearLayout = rootView.need(R.id.bottomInfoContent)
    val cardViewReview: CardView = rootView.need(R.id.cardViewReview)
    val textViewButtonBottomInfo1: TextView = rootView.need(R.id.textViewButtonBottomInfo1)
    val textViewButtonBottomInfo2: TextView = rootView.need(R.id.textViewButtonBottomInfo2)
    val textViewButtonBottomInfo3: TextView = rootView.need(R.id.textViewButtonBottomInfo3)
    val textViewButtonBottomInfo4: TextView = rootView.need(R.id.textViewButtonBottomInfo4)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            PreviewBottomBinding(i.inflate(R.layout.preview_bottom, p, false) as LinearLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/**
 * findViewById searches this view and its whole subtree, and T is taken from the property being
 * assigned, so a view of another type fails there with ClassCastException. A missing id throws
 * with getResourceName's full package:type/entry name, so the log names the absent view. Being
 * private to the file, this helper does not clash with the like-named helpers in other files.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
