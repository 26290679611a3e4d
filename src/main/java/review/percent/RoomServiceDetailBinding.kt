/*
 * Exposes the views of dialog_roomservice_detail, resolved once from a FrameLayout root when bind
 * wraps an already inflated view. It covers a background image, a header with back, home and close
 * controls, an image pager with a text beside it, the item's texts and rating, the option list,
 * and the order area. The order area has two containers. One is for when ordering is off and holds
 * its message. The other holds the count stepper and the order card. Nothing here switches between
 * the two containers, so the screen sets their visibility.
 */
package review.percent

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.dialog_roomservice_detail: a room-service item's detail, its options, count and the button that puts it in the cart. */
class RoomServiceDetailBinding(val rootView: FrameLayout) : ViewBinding {
    val imageViewBg: ImageView = rootView.findViewById(R.id.imageViewBg)
    val frameLayoutContainer: FrameLayout = rootView.findViewById(R.id.frameLayoutContainer)
    val appBar: AppBarLayout = rootView.findViewById(R.id.appBar)
    /**
     * toolBar is a plain FrameLayout, not a Toolbar widget.
     */
    val toolBar: FrameLayout = rootView.findViewById(R.id.toolBar)
    val viewTitleBar: View = rootView.findViewById(R.id.viewTitleBar)
    val imageViewBack: ImageView = rootView.findViewById(R.id.imageViewBack)
    val textViewBarTitle: TextView = rootView.findViewById(R.id.textViewBarTitle)
    val imageViewHome: ImageView = rootView.findViewById(R.id.imageViewHome)
    val frameLayoutClose: FrameLayout = rootView.findViewById(R.id.frameLayoutClose)
    val imageViewRoomService: ImageView = rootView.findViewById(R.id.imageViewRoomService)
    val viewPagerImage: ViewPager2 = rootView.findViewById(R.id.viewPagerImage)
    @JvmField val textViewVp: TextView = rootView.findViewById(R.id.textViewVp)
    val textViewCategoryTitle: TextView = rootView.findViewById(R.id.textViewCategoryTitle)
    val textViewTitle: TextView = rootView.findViewById(R.id.textViewTitle)
    val textViewContents: TextView = rootView.findViewById(R.id.textViewContents)
    val linearLayoutRating: LinearLayout = rootView.findViewById(R.id.linearLayoutRating)
    val textViewRating: TextView = rootView.findViewById(R.id.textViewRating)
    val textViewTotalPrice: TextView = rootView.findViewById(R.id.textViewTotalPrice)
    val recyclerViewOptionList: RecyclerView = rootView.findViewById(R.id.recyclerViewOptionList)
    val linearLayoutDisableOrder: LinearLayout = rootView.findViewById(R.id.linearLayoutDisableOrder)
    val textViewOrderDisable: TextView = rootView.findViewById(R.id.textViewOrderDisable)
    /**
     * The count stepper is frameLayoutMinus and frameLayoutPlus around textViewCount.
     * textViewOrderCnt is a separate text.
     */
    val linearLayoutOrderCount: LinearLayout = rootView.findViewById(R.id.linearLayoutOrderCount)
    val frameLayoutMinus: FrameLayout = rootView.findViewById(R.id.frameLayoutMinus)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val frameLayoutPlus: FrameLayout = rootView.findViewById(R.id.frameLayoutPlus)
    val textViewOrderCnt: TextView = rootView.findViewById(R.id.textViewOrderCnt)
    val linearLayoutEnableOrder: LinearLayout = rootView.findViewById(R.id.linearLayoutEnableOrder)
    val cardViewOrder: CardView = rootView.findViewById(R.id.cardViewOrder)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The cast requires a FrameLayout root, or ClassCastException is thrown.
         */
        @JvmStatic
        fun bind(view: View): RoomServiceDetailBinding = RoomServiceDetailBinding(view as FrameLayout)
    }
}
