/*
 * Gathers the bindings of a multi-step picture picker: a shared header frame and two step pages,
 * one listing albums and one showing a picture grid. The frame binding resolves its back button,
 * count label and send row through need, so it fails at construction if one is missing. Each step
 * layout is a bare RecyclerView, so its binding is that list itself. All three inflate without
 * attaching and add the view to parent only when attachToParent is true.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.l3_imageloader_m.R

/** Binding of R.layout.common_gallery: the header (back, count, send) over the steps' container. */
class CommonGalleryBinding(
    val rootView: FrameLayout,
    val layoutHeader: LinearLayout,
    val imageButtonBack: ImageButton,
    val textViewCount: TextView,
    val linearLayoutSend: LinearLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommonGalleryBinding {
            val v = inflater.inflate(R.layout.common_gallery, parent, false)
            if (attachToParent) parent?.addView(v)
            // The header lookups run after any add to parent; a missing id throws from need.
            return CommonGalleryBinding(v as FrameLayout, v.need(R.id.layoutHeader), v.need(R.id.imageButtonBack), v.need(R.id.textViewCount),
                v.need(R.id.linearLayoutSend))
        }
    }
}

/** Binding of R.layout.fragment_common_gallery_step1: the album list. */
class FragmentCommonGalleryStep1Binding(val recyclerViewAlbum: RecyclerView) : ViewBinding {
    /**
     * The list doubles as the root, so getRoot and recyclerViewAlbum always return the same view.
     */
    override fun getRoot(): RecyclerView = recyclerViewAlbum

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCommonGalleryStep1Binding(inflater.inflate(R.layout.fragment_common_gallery_step1, parent, false) as RecyclerView)
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_common_gallery_step2: the picture grid. */
class FragmentCommonGalleryStep2Binding(val recyclerViewPictures: RecyclerView) : ViewBinding {
    override fun getRoot(): RecyclerView = recyclerViewPictures

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCommonGalleryStep2Binding(inflater.inflate(R.layout.fragment_common_gallery_step2, parent, false) as RecyclerView)
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/**
 * File-private lookup that throws NullPointerException with the id's resource name instead of
 * returning null.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
