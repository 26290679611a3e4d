/*
 * Wraps the coupon list layout in a binding that looks up every view when it is built. It also
 * defines need, which the other bindings in this package use. need throws a NullPointerException
 * that names the missing id. Because of that, a layout that lost a view fails right away instead
 * of at first use.
 */
package app.coupon.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_coupon.R

/** Binding of R.layout.fragment_coupon (the hotel's coupon list): the views FragmentCoupon reads. */
class CouponBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * Each need call runs in the constructor, so a layout missing any of these ids fails at
     * inflate.
     */
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val textViewCouponCount: TextView = rootView.need(R.id.textViewCouponCount)
    val linearLayoutMember: LinearLayout = rootView.need(R.id.linearLayoutMember)
    val linearLayoutNonMember: LinearLayout = rootView.need(R.id.linearLayoutNonMember)
    val recyclerViewCouponList: RecyclerView = rootView.need(R.id.recyclerViewCouponList)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)

    companion object {
        // Inflating with the parent but without attaching gives the root layout params built for
        // that parent. The view is added only when asked, and a null parent skips the add.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CouponBinding(inflater.inflate(R.layout.fragment_coupon, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/** The view with [id] under this one; a layout without it fails here as a generated binding would. */
internal fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
