/*
 * Binds the home screen's event popup and the two kinds of page its pager shows: image pages and
 * text pages. The popup binding inflates without a parent, while the page factories inflate
 * against the given parent and attach only on request. All children are found with plain
 * findViewById, and each root is kept as an untyped View.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_home_root.R

/** Binding of R.layout.dialog_popup_event: the home's event popups, paged, with their dots, close and "never show". */
class DialogPopupEventBinding(
    private val rootView: View,
    val imageViewBg: ImageView,
    val viewPagerEvent: ViewPager2,
    val linearLayoutDot: LinearLayout,
    val linearLayoutNever: LinearLayout,
    val imageViewClose: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogPopupEventBinding {
            // With a null root, the popup's layout_ attributes produce no LayoutParams. The
            // container it is later added to decides its size.
            val v = inflater.inflate(R.layout.dialog_popup_event, null, false)
            // The five children resolve in constructor order against the inflated view, with no
            // check of their results here.
            return DialogPopupEventBinding(v, v.findViewById(R.id.imageViewBg), v.findViewById(R.id.viewPagerEvent),
                v.findViewById(R.id.linearLayoutDot), v.findViewById(R.id.linearLayoutNever), v.findViewById(R.id.imageViewClose))
        }
    }
}

/** Binding of R.layout.adapter_popup_event_image: an event popup's image page. */
class AdapterPopupEventImageBinding(private val rootView: View, val imageViewImage: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.adapter_popup_event_image, parent, false).let {
                // The add happens before the lookup; with a null parent the page stays detached.
                if (attachToParent) parent?.addView(it)
                AdapterPopupEventImageBinding(it, it.findViewById(R.id.imageViewImage))
            }
    }
}

/** Binding of R.layout.adapter_popup_event_text: an event popup's text page. */
class AdapterPopupEventTextBinding(private val rootView: View, val textViewTitle: TextView, val textViewContents: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.adapter_popup_event_text, parent, false).let {
                if (attachToParent) parent?.addView(it)
                // A text page needs its title and contents under the same root.
                AdapterPopupEventTextBinding(it, it.findViewById(R.id.textViewTitle), it.findViewById(R.id.textViewContents))
            }
    }
}
