/*
 * Inflates fragment_stamp and keeps typed references to its swipe-dismiss root, top bar, close
 * button, the two tab cards with their labels, and the pager. Every child is looked up once at
 * inflate time, and a missing view fails at once instead of leaving a null field.
 */
package com.torbezo.mars.dowhatuser_stamp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_stamp.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_stamp: the stamp screen's tabs and pager. */
class FragmentStampBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val frameLayoutTopBar: FrameLayout,
    val imageButtonClose: ImageButton,
    val cardViewStamp: CardView,
    val cardViewStampHistory: CardView,
    val textViewStamp: TextView,
    val textViewHistory: TextView,
    val viewPagerStamp: ViewPager2
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStampBinding {
            // Inflated with attachToRoot false so the parent only supplies layout params; the next
            // line attaches the view by hand when asked, and a null parent leaves it detached.
            val v = inflater.inflate(R.layout.fragment_stamp, parent, false)
            if (attachToParent) parent?.addView(v)
            return FragmentStampBinding(v as FrameLayoutSwipeDismiss, v.need(R.id.frameLayoutTopBar), v.need(R.id.imageButtonClose),
                v.need(R.id.cardViewStamp), v.need(R.id.cardViewStampHistory), v.need(R.id.textViewStamp), v.need(R.id.textViewHistory),
                v.need(R.id.viewPagerStamp))
        }
    }
}

/**
 * File-private lookup that throws NullPointerException naming the id's resource name, for example
 * package:id/viewPagerStamp, instead of returning null.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
