/*
 * Inflates the coupon download layout and collects its views into one object, so callers can fill
 * the coupon's title, dates, conditions and QR image without looking views up again. inflate
 * checks every required child ID in a fixed order and throws NullPointerException for the first
 * one it cannot find. Three of the checked views (cardViewType, cardViewWeekend and
 * linearLayoutChip) are only tested for presence and are not stored. The returned object holds the
 * root FrameLayout and nine children, all non-null when built through inflate.
 */
package app.coupon.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.torbezo.mars.dowhatuser_coupon.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

/**
 * Each property is a direct reference into the inflated hierarchy. When built by inflate, every
 * reference is non-null and belongs to the same root view.
 */
class CouponDownloadBinding(
    val rootView: FrameLayout,
    val imageViewQr: ImageView,
    val textViewCouponCondition: TextView,
    val textViewCouponDetailInfo: TextView,
    val textViewCouponIntro: TextView,
    val textViewCouponTitle: TextView,
    val textViewCouponValidDate: TextView,
    val textViewCouponWeekend: TextView,
    val textViewType: TextView,
    val textViewWeekend: TextView
) : ViewBinding {
    /**
     * Returns the FrameLayout passed to the constructor. Callers attach or display this view; the
     * child references all live inside it.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java code call CouponDownloadBinding.inflate(inflater) directly instead of going
         * through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CouponDownloadBinding {
            // With a null parent and attachToRoot set to false, the view is attached nowhere, and
            // the XML root's layout params are not resolved against a parent. A caller that adds
            // it to a hierarchy must supply suitable layout params itself.
            val view = inflater.inflate(R.layout.layout_coupon_download, null, false)
            // This card is only checked for presence; the local named id is dropped after the
            // test. The order of checks decides which ID is reported. For example, if both
            // cardViewType and imageViewQr are missing, the message names cardViewType.
            val id = ViewBindings.findChildViewById(view, R.id.cardViewType) as CardView?
            if (id == null) {
                // getResourceName returns the full "package:type/name" form, so the message
                // identifies the exact ID that is absent from the layout.
                throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.cardViewType)}"
                )
            } else if ((ViewBindings.findChildViewById(view, R.id.cardViewWeekend) as CardView?) == null) {
                throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.cardViewWeekend)}"
                )
            } else {
                val imageViewQr = ViewBindings.findChildViewById(view, R.id.imageViewQr) as ImageView?
                if (imageViewQr == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(R.id.imageViewQr)}"
                    )
                } else if ((ViewBindings.findChildViewById(view, R.id.linearLayoutChip) as LinearLayout?) == null) {
                    // Like the two cards, this LinearLayout must exist in the layout, but no
                    // reference to it is kept.
                    throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(R.id.linearLayoutChip)}"
                    )
                } else {
                    // From here on, each TextView follows the same steps: look it up, throw if it
                    // is null, otherwise nest one level deeper. All nine stored views are
                    // therefore found before the object is built.
                    val textViewCouponCondition = ViewBindings.findChildViewById(view, R.id.textViewCouponCondition) as TextView?
                    if (textViewCouponCondition == null) {
                        throw NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewCouponCondition)}"
                        )
                    } else {
                        val textViewCouponDetailInfo = ViewBindings.findChildViewById(view, R.id.textViewCouponDetailInfo) as TextView?
                        if (textViewCouponDetailInfo == null) {
                            throw NullPointerException(
                                "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewCouponDetailInfo)}"
                            )
                        } else {
                            val textViewCouponIntro = ViewBindings.findChildViewById(view, R.id.textViewCouponIntro) as TextView?
                            if (textViewCouponIntro == null) {
                                throw NullPointerException(
                                    "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewCouponIntro)}"
                                )
                            } else {
                                val textViewCouponTitle = ViewBindings.findChildViewById(view, R.id.textViewCouponTitle) as TextView?
                                if (textViewCouponTitle == null) {
                                    throw NullPointerException(
                                        "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewCouponTitle)}"
                                    )
                                } else {
                                    val textViewCouponValidDate = ViewBindings.findChildViewById(view, R.id.textViewCouponValidDate) as TextView?
                                    if (textViewCouponValidDate == null) {
                                        throw NullPointerException(
                                            "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewCouponValidDate)}"
                                        )
                                    } else {
                                        val textViewCouponWeekend = ViewBindings.findChildViewById(view, R.id.textViewCouponWeekend) as TextView?
                                        if (textViewCouponWeekend == null) {
                                            throw NullPointerException(
                                                "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewCouponWeekend)}"
                                            )
                                        } else {
                                            val textViewType = ViewBindings.findChildViewById(view, R.id.textViewType) as TextView?
                                            if (textViewType == null) {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewType)}"
                                                )
                                            } else {
                                                val textViewWeekend = ViewBindings.findChildViewById(view, R.id.textViewWeekend) as TextView?
                                                if (textViewWeekend == null) {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ${view.resources.getResourceName(R.id.textViewWeekend)}"
                                                    )
                                                } else {
                                                    // The root is cast to FrameLayout only after every
                                                    // child check has passed, so a layout whose root is
                                                    // another type fails with ClassCastException rather
                                                    // than NullPointerException. The arguments must
                                                    // follow constructor order. Seven of them are
                                                    // TextViews, so swapping two would still compile but
                                                    // bind the wrong views.
                                                    return CouponDownloadBinding(
                                                        view as FrameLayout,
                                                        imageViewQr,
                                                        textViewCouponCondition,
                                                        textViewCouponDetailInfo,
                                                        textViewCouponIntro,
                                                        textViewCouponTitle,
                                                        textViewCouponValidDate,
                                                        textViewCouponWeekend,
                                                        textViewType,
                                                        textViewWeekend
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
