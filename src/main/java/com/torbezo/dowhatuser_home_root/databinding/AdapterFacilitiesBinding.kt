/*
 * View binding for adapter_facilities. inflate inflates the layout, optionally adds it to the
 * parent, and looks up each used view by id once, so later access is a plain property read. The
 * root is both the binding's root and the first FrameLayout field's source.
 */
package com.torbezo.dowhatuser_home_root.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import android.view.View
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of adapter_facilities that the code uses. */
class AdapterFacilitiesBinding(private val rootView: FrameLayout, val frameLayoutRoot: FrameLayout, val imageViewBackground: ImageView, val textViewNo: TextView, val textViewtitle: TextView, val cardViewStatus: CardView, val CongestSetup: TextView, val textViewCongestRunTime: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView


    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): AdapterFacilitiesBinding {
            // Always inflates with attachToRoot false so the call returns the layout's own root,
            // then attaches by hand only when asked.
            val v = inflater.inflate(R.layout.adapter_facilities, parent, false)
            if (attach) parent?.addView(v)
            // The cast and lookups assume a FrameLayout root holding every id; a different root or
            // a missing id fails here when the binding is built, not later.
            return AdapterFacilitiesBinding(v as FrameLayout, v.findViewById(R.id.frameLayoutRoot), v.findViewById(R.id.imageViewBackground), v.findViewById(R.id.textViewNo), v.findViewById(R.id.textViewtitle), v.findViewById(R.id.cardViewStatus), v.findViewById(R.id.CongestSetup), v.findViewById(R.id.textViewCongestRunTime))
        }
    }
}
