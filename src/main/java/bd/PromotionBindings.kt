/*
 * Wraps the promotion module's layouts: promotion cards and the rows that group them, the like
 * dialog, the region search screen, and its district, hotel, chosen-hotel and name-result rows.
 * Most classes take only the root and find each child through the file's private need helper as
 * their properties initialize. A missing id therefore throws a NullPointerException naming it the
 * moment the binding is built. Each inflate creates the view detached, wraps it, and only then
 * adds it to the parent when asked. FragmentPromotionSearchBinding differs: it receives every view
 * ready-made and looks nothing up.
 */
package bd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.dowhatuser_promotion.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.adapter_promotion_group_item: a promotion card in a group's row. */
class AdapterPromotionGroupItemBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * Public alias of the private rootView, the same object getRoot returns.
     */
    val frameLayoutRoot = rootView
    /**
     * Each need call runs during construction in the order listed, and the first missing id stops
     * construction with an exception that names it.
     */
    val frameLayoutCell: FrameLayout = rootView.need(R.id.frameLayoutCell)
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val imageViewHeart: ImageView = rootView.need(R.id.imageViewHeart)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewEventTitle: TextView = rootView.need(R.id.textViewEventTitle)
    val textViewEventSubTitle: TextView = rootView.need(R.id.textViewEventSubTitle)
    val textViewDate: TextView = rootView.need(R.id.textViewDate)
    val textViewEventType: TextView = rootView.need(R.id.textViewEventType)

    companion object {
        // Inflating with p and false keeps p's layout params without attaching. also then adds the
        // wrapped root only when a is true and p is not null, and the binding is returned either
        // way.
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterPromotionGroupItemBinding(i.inflate(R.layout.adapter_promotion_group_item, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_promotion_group_root: a group's title, its row of cards and "view more". */
class AdapterPromotionGroupRootBinding(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
    val textViewPromotionCategory: TextView = rootView.need(R.id.textViewPromotionCategory)
    val textViewViewMore: TextView = rootView.need(R.id.textViewViewMore)
    /**
     * Nested RecyclerView for the group's cards; it shows nothing until it has its own layout
     * manager and adapter.
     */
    val recyclerViewPRMainListContents: RecyclerView = rootView.need(R.id.recyclerViewPRMainListContents)

    /**
     * The cast in inflate requires a LinearLayout root; any other root throws ClassCastException
     * before a single need call runs.
     */
    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterPromotionGroupRootBinding(i.inflate(R.layout.adapter_promotion_group_root, p, false) as LinearLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.dialog_promotion_heart: the like and wish-hotel choices and the save button. */
class DialogPromotionHeartBinding(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
    val linearLayoutSelectHeart: LinearLayout = rootView.need(R.id.linearLayoutSelectHeart)
    val linearLayoutSelectWishHotel: LinearLayout = rootView.need(R.id.linearLayoutSelectWishHotel)
    val cardViewCancel: CardView = rootView.need(R.id.cardViewCancel)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            DialogPromotionHeartBinding(i.inflate(R.layout.dialog_promotion_heart, p, false) as LinearLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_promotion_search, built by DFragmentPromotionSearch from the views it looks up. */
class FragmentPromotionSearchBinding(
    private val rootView: FrameLayoutSwipeDismiss,
    val cardViewApply: CardView,
    val cardViewCancel: CardView,
    val swipeDismissLayout: FrameLayoutSwipeDismiss,
    val frameLayoutSearch: CardView,
    val imageViewClose: ImageButton,
    val recyclerViewCityList: RecyclerView,
    val recyclerViewDistrictList: RecyclerView,
    val recyclerViewSelected: RecyclerView,
    val textViewDismissAll: LanguageTextView,
    val textViewSido: TextView,
    val textViewSidoCount: TextView
) : ViewBinding {
    /**
     * getRoot returns the rootView argument, while swipeDismissLayout is a separate parameter, so
     * whoever constructs this decides whether the two are the same view.
     */
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
}

/** Binding of R.layout.adapter_gugun: a district row that opens its hotels. */
class AdapterGugunBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * The same object getRoot returns, typed FrameLayout.
     */
    val constraintLayoutRoot = rootView
    val textViewName: TextView = rootView.need(R.id.textViewName)
    val textViewCount: TextView = rootView.need(R.id.textViewCount)
    val imageViewArrow: ImageView = rootView.need(R.id.imageViewArrow)
    val cardViewUnderline: CardView = rootView.need(R.id.cardViewUnderline)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterGugunBinding(i.inflate(R.layout.adapter_gugun, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_pr_search_hotel: a hotel of a district, marked when chosen. */
class AdapterPrSearchHotelBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    val frameLayoutRoot = rootView
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val imageViewSelected: ImageView = rootView.need(R.id.imageViewSelected)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterPrSearchHotelBinding(i.inflate(R.layout.adapter_pr_search_hotel, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_promotion_search_selected_hotel: a chosen hotel's chip. */
class AdapterPromotionSearchSelectedHotelBinding(private val rootView: CardView) : ViewBinding {
    override fun getRoot(): CardView = rootView
    val cardViewRoot = rootView
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)

    companion object {
        // The cast to CardView means this layout's root must be a CardView, unlike the FrameLayout
        // and LinearLayout roots of the other rows here.
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterPromotionSearchSelectedHotelBinding(i.inflate(R.layout.adapter_promotion_search_selected_hotel, p, false) as CardView)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_hotel_simple_result: a hotel found by name. */
class AdapterHotelSimpleResultBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    val frameLayoutRoot = rootView
    val textViewResult: TextView = rootView.need(R.id.textViewResult)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterHotelSimpleResultBinding(i.inflate(R.layout.adapter_hotel_simple_result, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/**
 * Unlike findViewById, the T returned here is never null. A failed lookup throws with the id's
 * resource name, so a missing textViewName is reported by its package, type and entry name.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
