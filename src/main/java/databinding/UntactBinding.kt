/*
 * Binds the contactless hub layout: inflate inflates it detached, attaches it on request and
 * passes the four cards and the bottom bar to the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_home_root.R
import mars.nomad.com.dowhatuser_common.view.LayoutBottomBarMain

/** The contactless hub (untact): its checkout, room remote, smart key and coupon cards over the bottom bar. */
class UntactBinding(
    private val rootView: View,
    val cardViewCheckout: CardView,
    val cardViewIotRemote: CardView,
    val cardViewSmartKey: CardView,
    val cardViewCoupon: CardView,
    val layoutBottomBar: LayoutBottomBarMain
) : ViewBinding {
    /**
     * The root is kept as a plain View, so no cast is made and a root of any class fits.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): UntactBinding {
            val v = inflater.inflate(R.layout.untact, container, false)
            if (attach) container?.addView(v)
            // Children are found with findViewById directly, and each one's type comes from its
            // constructor parameter, for example LayoutBottomBarMain for the bottom bar.
            return UntactBinding(v, v.findViewById(R.id.cardViewCheckout), v.findViewById(R.id.cardViewIotRemote),
                v.findViewById(R.id.cardViewSmartKey), v.findViewById(R.id.cardViewCoupon), v.findViewById(R.id.layoutBottomBar))
        }
    }
}
