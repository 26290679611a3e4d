/*
 * Wraps the coupon detail layout. Its thirty views are found through need when the binding is
 * built. Read-only alias properties give several of those views a second name. The aliases are
 * getters over fields already found, so they never search the tree again. They always return the
 * very object their target field holds.
 */
package app.coupon.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.torbezo.mars.dowhatuser_coupon.R

/**
 * Binding of R.layout.dialog_coupon_detail: the views DialogCouponDetail and its button callbacks read. The callbacks
 * name some views otherwise (buttonUse, buttonClose, layoutToolbar, appBarLayout, layoutContainer, downloadContainer,
 * rootLayout): the same views.
 */
class DialogCouponDetailBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * Every lookup below runs at construction, so a layout lacking any id throws when the binding
     * is made.
     */
    val frameLayoutContainer: FrameLayout = rootView.need(R.id.frameLayoutContainer)
    val frameLayoutEmpty: FrameLayout = rootView.need(R.id.frameLayoutEmpty)
    val layoutContent: FrameLayout = rootView.need(R.id.layoutContent)
    val appBar: AppBarLayout = rootView.need(R.id.appBar)
    val collapsingToolbar1: CollapsingToolbarLayout = rootView.need(R.id.collapsingToolbar1)
    val frameLayoutImage: FrameLayout = rootView.need(R.id.frameLayoutImage)
    val imageViewCoupon: ImageView = rootView.need(R.id.imageViewCoupon)
    val imageViewClose: ImageView = rootView.need(R.id.imageViewClose)
    val toolBar: Toolbar = rootView.need(R.id.toolBar)
    val frameLayoutClosNoImage: FrameLayout = rootView.need(R.id.frameLayoutClosNoImage)
    val imageViewCloseNoImage: ImageView = rootView.need(R.id.imageViewCloseNoImage)
    val scrollView: NestedScrollView = rootView.need(R.id.scrollView)
    val textViewCouponTitle: TextView = rootView.need(R.id.textViewCouponTitle)
    val textViewCouponIntro: TextView = rootView.need(R.id.textViewCouponIntro)
    val textViewType: TextView = rootView.need(R.id.textViewType)
    val textViewWeekend: TextView = rootView.need(R.id.textViewWeekend)
    val textViewCouponWeekend: TextView = rootView.need(R.id.textViewCouponWeekend)
    val textViewCouponCondition: TextView = rootView.need(R.id.textViewCouponCondition)
    val textViewCouponValidDate: TextView = rootView.need(R.id.textViewCouponValidDate)
    val textViewCouponDetailInfo: TextView = rootView.need(R.id.textViewCouponDetailInfo)
    val frameLayoutIsUse: FrameLayout = rootView.need(R.id.frameLayoutIsUse)
    val textViewUsedDate: TextView = rootView.need(R.id.textViewUsedDate)
    val frameLayoutDownload: FrameLayout = rootView.need(R.id.frameLayoutDownload)
    val imageViewDownload: ImageView = rootView.need(R.id.imageViewDownload)
    val textViewDownload: TextView = rootView.need(R.id.textViewDownload)
    val frameLayoutShare: FrameLayout = rootView.need(R.id.frameLayoutShare)
    val cardViewCouponUseNow: CardView = rootView.need(R.id.cardViewCouponUseNow)
    val textViewCouponUseNow: TextView = rootView.need(R.id.textViewCouponUseNow)
    val cardViewCancel: CardView = rootView.need(R.id.cardViewCancel)
    val textViewCouponUseLater: TextView = rootView.need(R.id.textViewCouponUseLater)
    /**
     * Each alias reads its field on every get. Reassigning is impossible because the fields are
     * vals, so the pair always agrees.
     */
    val buttonUse get() = textViewCouponUseNow
    val buttonClose get() = cardViewCancel
    val layoutToolbar get() = toolBar
    val appBarLayout get() = appBar
    val layoutContainer get() = frameLayoutContainer
    val downloadContainer get() = frameLayoutContainer
    /**
     * rootLayout is typed View and is the same object that getRoot returns.
     */
    val rootLayout get() = rootView

    companion object {
        /**
         * The layout is inflated with no parent, so the root's own layout width and height
         * attributes are not applied. Whoever shows the view, such as a dialog, supplies them.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogCouponDetailBinding(inflater.inflate(R.layout.dialog_coupon_detail, null, false))
    }
}
