/*
 * Looks up the preview screen's views once, through need. need throws a NullPointerException that
 * names any missing id, so a layout mismatch fails when the binding is built rather than on first
 * use.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_preview.R
import mars.nomad.com.dowhatuser_common.view.LayoutBottomBarMain

/** Binding of R.layout.fragment_preview: the logo, the check-in card, the join banner, the sections' list, the links and the bottom bar. */
class FragmentPreviewBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    val imageViewLogo: ImageView = rootView.need(R.id.imageViewLogo)
    val cardViewCheckIn: CardView = rootView.need(R.id.cardViewCheckIn)
    val frameLayoutJoin: FrameLayout = rootView.need(R.id.frameLayoutJoin)
    val textViewHowToUse: TextView = rootView.need(R.id.textViewHowToUse)
    val textViewRenviNex: TextView = rootView.need(R.id.textViewRenviNex)
    val recyclerViewRoot: RecyclerView = rootView.need(R.id.recyclerViewRoot)
    val layoutBottomBar: LayoutBottomBarMain = rootView.need(R.id.layoutBottomBar)

    companion object {
        // Parent supplies layout params only. When a is true, the new root is added to it after
        // the binding is built. The cast requires a FrameLayout root.
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            FragmentPreviewBinding(i.inflate(R.layout.fragment_preview, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/**
 * resources.getResourceName turns the id into its full package:type/name for the error message.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
