/*
 * Inflates fragment_common_media_viewer and exposes its pager, main layout, back image, file name
 * text and download button. The root must be a FrameLayout, or the cast in inflate throws
 * ClassCastException.
 */
package com.torbezo.mars.mediaviewer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhat2020.R

/** Holds the views of fragment_common_media_viewer that the media viewer binds. */
class FragmentCommonMediaViewerBinding(
    private val rootView: FrameLayout,
    val viewPager: ViewPager2,
    val linearLayoutMainView: LinearLayout,
    val imageViewBack: ImageView,
    val textViewFileName: TextView,
    val buttonDownload: Button
) : ViewBinding {
    /**
     * The root stays private; callers reach it only through getRoot.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCommonMediaViewerBinding {
            // attachToRoot is false here so the inflated root is returned rather than the parent;
            // when attachToParent is true, the view is added to a non-null parent afterwards.
            val view: View = inflater.inflate(R.layout.fragment_common_media_viewer, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentCommonMediaViewerBinding(
                view as FrameLayout, view.findViewById(R.id.viewPager), view.findViewById(R.id.linearLayoutMainView),
                view.findViewById(R.id.imageViewBack), view.findViewById(R.id.textViewFileName), view.findViewById(R.id.buttonDownload)
            )
        }
    }
}
