/*
 * View binding for one coupon row. inflate inflates R.layout.coupon_item, attaches it only when
 * attach is set, and looks up its nine child views by id.
 */
package rc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of coupon_item that the code uses. */
class CouponItemBinding(private val rootView: FrameLayout, val imageViewImage: ImageView, val imageViewShadow: ImageView, val textViewTitle: TextView, val textViewPrice: TextView, val textViewUsedDate: TextView, val textViewAvailDate: TextView, val textViewType: TextView, val textViewWeekend: TextView, val frameLayoutIsUse: FrameLayout) : ViewBinding {
    /**
     * rootView is private, so this is the only way to reach the root.
     */
    override fun getRoot(): FrameLayout = rootView


    companion object {
        /**
         * JvmStatic lets Java call CouponItemBinding.inflate directly. Java callers still get no
         * default arguments, because there is no JvmOverloads.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): CouponItemBinding {
            // The defaults let callers write inflate(inflater) for a detached row; a parent, when
            // given, supplies layout params only.
            val v = inflater.inflate(R.layout.coupon_item, parent, false)
            if (attach) parent?.addView(v)
            // The root must be a FrameLayout. Arguments follow constructor order, and several
            // TextViews share a type, so a swapped pair would still compile.
            return CouponItemBinding(v as FrameLayout, v.findViewById(R.id.imageViewImage), v.findViewById(R.id.imageViewShadow), v.findViewById(R.id.textViewTitle), v.findViewById(R.id.textViewPrice), v.findViewById(R.id.textViewUsedDate), v.findViewById(R.id.textViewAvailDate), v.findViewById(R.id.textViewType), v.findViewById(R.id.textViewWeekend), v.findViewById(R.id.frameLayoutIsUse))
        }
    }
}
