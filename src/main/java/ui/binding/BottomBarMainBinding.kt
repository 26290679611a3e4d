/*
 * Builds a typed holder for the views of the main bottom bar layout. The companion inflate call
 * inflates the layout without attaching it, looks up each required child by ID in a fixed
 * sequence, and fails fast with a NullPointerException naming the first missing resource. The
 * found views go to the constructor, whose properties give callers direct access to ten frames,
 * the alarm badge TextView and six LanguageTextView labels. getRoot returns the same root under
 * which every child was found.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import mars.nomad.com.dowhatuser_common.R

/**
 * Every property is a plain reference to a view inside rootView, and the binding holds no other
 * state, so each read reaches the live view. Property names differ from the layout IDs: for
 * example, frameLayoutAlarm becomes alarmFrame and textViewAlarmBadge becomes alarmBadgeText.
 */
class BottomBarMainBinding(
    val rootView: FrameLayout,
    val alarmFrame: FrameLayout,
    val checkInFrame: FrameLayout,
    val checkOutFrame: FrameLayout,
    val couponFrame: FrameLayout,
    val keyShareFrame: FrameLayout,
    val mainFrame: FrameLayout,
    val myPageFrame: FrameLayout,
    val openDoorFrame: FrameLayout,
    val promotionFrame: FrameLayout,
    val untactFrame: FrameLayout,
    val alarmText: LanguageTextView,
    val alarmBadgeText: TextView,
    val couponText: LanguageTextView,
    val hotelText: LanguageTextView,
    val myPageText: LanguageTextView,
    val promotionText: LanguageTextView,
    val untactText: LanguageTextView
) : ViewBinding {
    /**
     * Narrows the View return type of ViewBinding to FrameLayout, so callers can use FrameLayout
     * members on the root without a cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Lets Java code call BottomBarMainBinding.inflate directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): BottomBarMainBinding {
            // Passing false keeps the view out of viewGroup, which only supplies layout parameters
            // for the root when it is non-null. The caller must attach getRoot itself.
            val view = layoutInflater.inflate(R.layout.layout_bottom_bar_main, viewGroup, false)
            // findViewById searches the root and its descendants, so null means no view with this
            // ID exists in the inflated tree. The elvis branch turns that into an exception whose
            // message carries the full resource name from getResourceName.
            val frameLayoutAlarm = view.findViewById<FrameLayout>(R.id.frameLayoutAlarm)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutAlarm))
            val frameLayoutCheckIn = view.findViewById<FrameLayout>(R.id.frameLayoutCheckIn)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutCheckIn))
            val frameLayoutCheckOut = view.findViewById<FrameLayout>(R.id.frameLayoutCheckOut)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutCheckOut))
            val frameLayoutCoupon = view.findViewById<FrameLayout>(R.id.frameLayoutCoupon)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutCoupon))
            val frameLayoutKeyShare = view.findViewById<FrameLayout>(R.id.frameLayoutKeyShare)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutKeyShare))
            val frameLayoutMain = view.findViewById<FrameLayout>(R.id.frameLayoutMain)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutMain))
            val frameLayoutMyPage = view.findViewById<FrameLayout>(R.id.frameLayoutMyPage)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutMyPage))
            val frameLayoutOpenDoor = view.findViewById<FrameLayout>(R.id.frameLayoutOpenDoor)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutOpenDoor))
            val frameLayoutPromotion = view.findViewById<FrameLayout>(R.id.frameLayoutPromotion)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutPromotion))
            // Required by the layout but not exposed by the binding
            view.findViewById<FrameLayout>(R.id.frameLayoutResv)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutResv))
            val frameLayoutUntact = view.findViewById<FrameLayout>(R.id.frameLayoutUntact)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutUntact))
            val textViewAlarm = view.findViewById<LanguageTextView>(R.id.textViewAlarm)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewAlarm))
            // The badge is read as a plain TextView, unlike the LanguageTextView labels around it,
            // and the local name textViewAlarmCnt ends up as the alarmBadgeText property.
            val textViewAlarmCnt = view.findViewById<TextView>(R.id.textViewAlarmBadge)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewAlarmBadge))
            val textViewCoupon = view.findViewById<LanguageTextView>(R.id.textViewCoupon)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewCoupon))
            val textViewHotel = view.findViewById<LanguageTextView>(R.id.textViewHotel)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewHotel))
            val textViewMyPage = view.findViewById<LanguageTextView>(R.id.textViewMyPage)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewMyPage))
            val textViewPromotion = view.findViewById<LanguageTextView>(R.id.textViewPromotion)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewPromotion))
            // Required by the layout but not exposed by the binding
            view.findViewById<LanguageTextView>(R.id.textViewResv)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewResv))
            val textViewUntact = view.findViewById<LanguageTextView>(R.id.textViewUntact)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewUntact))
            // The cast to FrameLayout runs only after every lookup has succeeded, and it throws
            // ClassCastException if the root element of the layout is some other type.
            return BottomBarMainBinding(
                rootView = view as FrameLayout,
                alarmFrame = frameLayoutAlarm,
                checkInFrame = frameLayoutCheckIn,
                checkOutFrame = frameLayoutCheckOut,
                couponFrame = frameLayoutCoupon,
                keyShareFrame = frameLayoutKeyShare,
                mainFrame = frameLayoutMain,
                myPageFrame = frameLayoutMyPage,
                openDoorFrame = frameLayoutOpenDoor,
                promotionFrame = frameLayoutPromotion,
                untactFrame = frameLayoutUntact,
                alarmText = textViewAlarm,
                alarmBadgeText = textViewAlarmCnt,
                couponText = textViewCoupon,
                hotelText = textViewHotel,
                myPageText = textViewMyPage,
                promotionText = textViewPromotion,
                untactText = textViewUntact
            )
        }
    }
}
