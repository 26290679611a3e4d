/*
 * Inflates adapter_notice_user and keeps its background image, text column, title and description.
 * rootView is the inflated root, and frameLayoutRoot is the lookup of R.id.frameLayoutRoot.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of adapter_notice_user that the code uses. */
class AdapterNoticeUserBinding(private val rootView: FrameLayout, val frameLayoutRoot: FrameLayout, val imageViewBackground: ImageView, val linearLayoutText: LinearLayout, val textViewTitle: TextView, val textViewDesc: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView


    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): AdapterNoticeUserBinding {
            val v = inflater.inflate(R.layout.adapter_notice_user, parent, false)
            if (attach) parent?.addView(v)
            // findViewById returns the view itself when its own id matches, so if the root carries
            // frameLayoutRoot, both fields hold the same object.
            return AdapterNoticeUserBinding(v as FrameLayout, v.findViewById(R.id.frameLayoutRoot), v.findViewById(R.id.imageViewBackground), v.findViewById(R.id.linearLayoutText), v.findViewById(R.id.textViewTitle), v.findViewById(R.id.textViewDesc))
        }
    }
}
