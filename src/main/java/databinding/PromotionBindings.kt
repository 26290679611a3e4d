/*
 * Binds the promotion screens: banners, popular and group cards, the group and detail sheets with
 * their item rows, the liked and wished lists, province rows and the hotel search. Each binding
 * takes only its root, already cast to the layout's root class, and resolves its children in
 * property initializers in declaration order. The first missing ID therefore aborts construction
 * with a NullPointerException naming it. The inflate factories inflate detached, build the binding
 * and add the root only on request; the bind factories wrap views inflated elsewhere; the dialog
 * factory inflates with no parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_promotion.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_promotion_banner: one banner page. */
class FragmentPromotionBannerBinding(private val rootView: FrameLayout) : ViewBinding {
    /**
     * getRoot is declared before the lookups, but it returns only the constructor parameter, so it
     * depends on nothing they initialize.
     */
    override fun getRoot(): FrameLayout = rootView
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewHotelContent: TextView = rootView.need(R.id.textViewHotelContent)
    val textViewViewDetail: TextView = rootView.need(R.id.textViewViewDetail)

    companion object {
        // The cast runs before any lookup, so a wrong root class fails with ClassCastException.
        // The lookups then run detached, and the root joins p only when a is true and p is not
        // null.
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            FragmentPromotionBannerBinding(i.inflate(R.layout.fragment_promotion_banner, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_promotion_popular: a card of the popular row. */
class AdapterPromotionPopularBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * frameLayoutRoot is the root itself under a second name, typed FrameLayout by inference.
     */
    val frameLayoutRoot = rootView
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val imageViewHeart: ImageView = rootView.need(R.id.imageViewHeart)
    val textViewEventType: TextView = rootView.need(R.id.textViewEventType)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewEventTitle: TextView = rootView.need(R.id.textViewEventTitle)
    val textViewEventSubTitle: TextView = rootView.need(R.id.textViewEventSubTitle)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterPromotionPopularBinding(i.inflate(R.layout.adapter_promotion_popular, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_promotion_group: the group sheet over its picture. */
class FragmentPromotionGroupBinding(private val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
    /**
     * frameLayoutRoot and getRoot return the same swipe-dismiss frame.
     */
    val frameLayoutRoot = rootView
    /**
     * The coordinator, background and sheet are all resolved under the swipe-dismiss root. The
     * sheet must be a NestedScrollView in the layout, or its use as that type fails with
     * ClassCastException.
     */
    val coordinatorLayoutRoot: CoordinatorLayout = rootView.need(R.id.coordinatorLayoutRoot)
    val frameLayoutBackground: FrameLayout = rootView.need(R.id.frameLayoutBackground)
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val imageViewOverlay: ImageView = rootView.need(R.id.imageViewOverlay)
    val bottomSheetMain: NestedScrollView = rootView.need(R.id.bottomSheetMain)
    val textViewCategoryTitle: TextView = rootView.need(R.id.textViewCategoryTitle)
    val textViewCategoryContent: TextView = rootView.need(R.id.textViewCategoryContent)
    val recyclerViewDetailList: RecyclerView = rootView.need(R.id.recyclerViewDetailList)
    /**
     * toolBar is kept as a plain View, so the layout may use any class there; toolBarWrapper must
     * be a FrameLayout.
     */
    val toolBar: View = rootView.need(R.id.toolBar)
    val toolBarWrapper: FrameLayout = rootView.need(R.id.toolBarWrapper)
    val imageViewClose: ImageView = rootView.need(R.id.imageViewClose)
    val textViewTopTitle: TextView = rootView.need(R.id.textViewTopTitle)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            FragmentPromotionGroupBinding(i.inflate(R.layout.fragment_promotion_group, p, false) as FrameLayoutSwipeDismiss)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_promotion_detail: the promotion sheet over its picture. */
class FragmentPromotionDetailBinding(private val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
    val frameLayoutRoot = rootView
    /**
     * The detail sheet shares the group sheet's structure and adds the hotel name, contents title,
     * heart and booking views. All fifteen lookups must succeed.
     */
    val coordinatorLayoutRoot: CoordinatorLayout = rootView.need(R.id.coordinatorLayoutRoot)
    val frameLayoutBackground: FrameLayout = rootView.need(R.id.frameLayoutBackground)
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val imageViewOverlay: ImageView = rootView.need(R.id.imageViewOverlay)
    val bottomSheetMain: NestedScrollView = rootView.need(R.id.bottomSheetMain)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewContentsTitle: TextView = rootView.need(R.id.textViewContentsTitle)
    val recyclerViewDetailList: RecyclerView = rootView.need(R.id.recyclerViewDetailList)
    val toolBar: View = rootView.need(R.id.toolBar)
    val toolBarWrapper: FrameLayout = rootView.need(R.id.toolBarWrapper)
    val imageViewClose: ImageView = rootView.need(R.id.imageViewClose)
    val textViewTopTitle: TextView = rootView.need(R.id.textViewTopTitle)
    val imageViewHeart: ImageView = rootView.need(R.id.imageViewHeart)
    val textViewBooking: TextView = rootView.need(R.id.textViewBooking)

    companion object {
        // bind wraps a view inflated elsewhere. Its root must be a FrameLayoutSwipeDismiss, or the
        // cast throws.
        @JvmStatic
        fun bind(v: View) = FragmentPromotionDetailBinding(v as FrameLayoutSwipeDismiss)
    }
}

/** Binding of R.layout.adapter_promotion_group_detail: a promotion card of a group or a search result. */
class AdapterPromotionGroupDetailBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * The card's cell frame and twelve children, including the price, tax and booking texts, must
     * all be present in the layout.
     */
    val frameLayoutRoot = rootView
    val frameLayoutCell: FrameLayout = rootView.need(R.id.frameLayoutCell)
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val imageViewHeart: ImageView = rootView.need(R.id.imageViewHeart)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewEventTitle: TextView = rootView.need(R.id.textViewEventTitle)
    val textViewEventSubTitle: TextView = rootView.need(R.id.textViewEventSubTitle)
    val textViewMore: TextView = rootView.need(R.id.textViewMore)
    val textViewDate: TextView = rootView.need(R.id.textViewDate)
    val textViewEventType: TextView = rootView.need(R.id.textViewEventType)
    /**
     * textviewPrice keeps its lower-case v, matching the ID that FooterItemBinding also looks up.
     */
    val textviewPrice: TextView = rootView.need(R.id.textviewPrice)
    val textViewTax: TextView = rootView.need(R.id.textViewTax)
    val textViewBooking: TextView = rootView.need(R.id.textViewBooking)

    companion object {
        @JvmStatic
        fun bind(v: View) = AdapterPromotionGroupDetailBinding(v as FrameLayout)
    }
}

/** Binding of R.layout.adapter_promotion_item_intro. */
class IntroItemBinding(private val rootView: TextView) : ViewBinding {
    /**
     * The layout's root is the TextView itself, so getRoot and textViewIntro return the same view
     * and no lookup runs. bind throws ClassCastException for any other root.
     */
    override fun getRoot(): TextView = rootView
    val textViewIntro = rootView

    companion object {
        @JvmStatic
        fun bind(v: View) = IntroItemBinding(v as TextView)
    }
}

/** Binding of R.layout.adapter_promotion_item_contents: a titled text block. */
class ContentsItemBinding(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
    /**
     * A titled block needs both textViewTitle and textViewDesc under its LinearLayout root.
     */
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val textViewDesc: TextView = rootView.need(R.id.textViewDesc)

    companion object {
        @JvmStatic
        fun bind(v: View) = ContentsItemBinding(v as LinearLayout)
    }
}

/** Binding of R.layout.adapter_promotion_item_product: a product card. */
class ProductItemBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * frameLayoutRoot aliases the root, and frameLayoutCell is a separate child frame inside it.
     */
    val frameLayoutRoot = rootView
    val frameLayoutCell: FrameLayout = rootView.need(R.id.frameLayoutCell)
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val textViewEventTitle: TextView = rootView.need(R.id.textViewEventTitle)
    val textViewEventSubTitle: TextView = rootView.need(R.id.textViewEventSubTitle)
    val textViewContents: TextView = rootView.need(R.id.textViewContents)
    val textViewMore: TextView = rootView.need(R.id.textViewMore)

    companion object {
        @JvmStatic
        fun bind(v: View) = ProductItemBinding(v as FrameLayout)
    }
}

/** Binding of R.layout.adapter_promotion_item_footer: price, tax and notice. */
class FooterItemBinding(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
    /**
     * The footer resolves price, tax and notice in that order; a missing notice fails only after
     * the other two are found.
     */
    val textviewPrice: TextView = rootView.need(R.id.textviewPrice)
    val textViewTax: TextView = rootView.need(R.id.textViewTax)
    val textViewNotice: TextView = rootView.need(R.id.textViewNotice)

    companion object {
        @JvmStatic
        fun bind(v: View) = FooterItemBinding(v as LinearLayout)
    }
}

/** Binding of R.layout.dialog_promotion_item_intro: a product's title and text. */
class DialogPromotionItemIntroBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * The dialog's background image, cell frame and three texts are required; textViewConfirm is
     * resolved last.
     */
    val imageViewBg: ImageView = rootView.need(R.id.imageViewBg)
    val frameLayoutCell: FrameLayout = rootView.need(R.id.frameLayoutCell)
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val textViewContents: TextView = rootView.need(R.id.textViewContents)
    val textViewConfirm: TextView = rootView.need(R.id.textViewConfirm)

    companion object {
        // No parent is given, so the root's layout_ attributes produce no LayoutParams. The window
        // or container that later holds the view decides its size.
        @JvmStatic
        fun inflate(i: LayoutInflater) = DialogPromotionItemIntroBinding(i.inflate(R.layout.dialog_promotion_item_intro, null, false) as FrameLayout)
    }
}

/** Binding of R.layout.fragment_my_promotion: the liked promotions. */
class FragmentMyPromotionBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * Only the list and its empty-state text are required.
     */
    val recyclerView: RecyclerView = rootView.need(R.id.recyclerView)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            FragmentMyPromotionBinding(i.inflate(R.layout.fragment_my_promotion, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_my_promotion: a liked or wished promotion. */
class AdapterMyPromotionBinding(private val rootView: CardView) : ViewBinding {
    override fun getRoot(): CardView = rootView
    /**
     * The row's root is a CardView, and cardViewRoot aliases it.
     */
    val cardViewRoot = rootView
    val frameLayoutCell: FrameLayout = rootView.need(R.id.frameLayoutCell)
    val imageViewBack: ImageView = rootView.need(R.id.imageViewBack)
    val imageViewDelete: ImageView = rootView.need(R.id.imageViewDelete)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewEventTitle: TextView = rootView.need(R.id.textViewEventTitle)
    val textViewEventSubTitle: TextView = rootView.need(R.id.textViewEventSubTitle)
    val textViewDate: TextView = rootView.need(R.id.textViewDate)
    val textViewEventType: TextView = rootView.need(R.id.textViewEventType)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterMyPromotionBinding(i.inflate(R.layout.adapter_my_promotion, p, false) as CardView)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_my_wish: wished promotions, the alarm switch and the sliding wished-hotel list. */
class MyWishBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * The wish screen holds two lists, each with its own empty-state text: recyclerView with
     * textViewNoContents, and recyclerViewHotelList with textViewNoContentsHotel inside
     * linearLayoutHotelList. findViewById returns the first match in the tree, so these IDs must
     * stay distinct for each field to get its own view.
     */
    val frameLayoutInfo: FrameLayout = rootView.need(R.id.frameLayoutInfo)
    val textViewExpand: TextView = rootView.need(R.id.textViewExpand)
    val imageViewCollapse: ImageView = rootView.need(R.id.imageViewCollapse)
    val imageViewAlarm: ImageView = rootView.need(R.id.imageViewAlarm)
    val textViewOpenHotelList: TextView = rootView.need(R.id.textViewOpenHotelList)
    val recyclerView: RecyclerView = rootView.need(R.id.recyclerView)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)
    val linearLayoutHotelList: LinearLayout = rootView.need(R.id.linearLayoutHotelList)
    val cardViewToList: CardView = rootView.need(R.id.cardViewToList)
    val textViewDeleteAll: TextView = rootView.need(R.id.textViewDeleteAll)
    val recyclerViewHotelList: RecyclerView = rootView.need(R.id.recyclerViewHotelList)
    val textViewNoContentsHotel: TextView = rootView.need(R.id.textViewNoContentsHotel)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            MyWishBinding(i.inflate(R.layout.fragment_my_wish, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.adapter_sido: a province row. */
class AdapterSidoBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * constraintLayoutRoot is the FrameLayout root under another name. The inflate cast throws
     * unless adapter_sido's root is a FrameLayout.
     */
    val constraintLayoutRoot = rootView
    val textViewName: TextView = rootView.need(R.id.textViewName)
    val textViewCount: TextView = rootView.need(R.id.textViewCount)
    val cardViewUnderline: CardView = rootView.need(R.id.cardViewUnderline)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            AdapterSidoBinding(i.inflate(R.layout.adapter_sido, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_hotel_search_result: the chosen hotels and their promotions. */
class FragmentHotelSearchResultBinding(private val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
    /**
     * swipeDismiss aliases the root. The selection and result lists are separate children, and
     * both must exist.
     */
    val swipeDismiss = rootView
    val imageViewClose: ImageView = rootView.need(R.id.imageViewClose)
    val recyclerViewSelection: RecyclerView = rootView.need(R.id.recyclerViewSelection)
    val recyclerViewResult: RecyclerView = rootView.need(R.id.recyclerViewResult)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            FragmentHotelSearchResultBinding(i.inflate(R.layout.fragment_hotel_search_result, p, false) as FrameLayoutSwipeDismiss)
                .also { if (a) p?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_promotion_search_with_query: the hotel-name search. */
class FragmentPromotionSearchWithQueryBinding(private val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
    /**
     * frameLayoutSwipeDismiss is the root itself. The top wrapper, query field and result list are
     * all resolved beneath it.
     */
    val frameLayoutSwipeDismiss = rootView
    val linearLayoutTopWrapper: LinearLayout = rootView.need(R.id.linearLayoutTopWrapper)
    val imageViewClose: ImageView = rootView.need(R.id.imageViewClose)
    val editTextQuery: EditText = rootView.need(R.id.editTextQuery)
    val recyclerViewResult: RecyclerView = rootView.need(R.id.recyclerViewResult)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            FragmentPromotionSearchWithQueryBinding(i.inflate(R.layout.fragment_promotion_search_with_query, p, false) as FrameLayoutSwipeDismiss)
                .also { if (a) p?.addView(it.root) }
    }
}

/**
 * This file-private helper resolves every required child above. It names the missing ID through
 * getResourceName before throwing NullPointerException.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
