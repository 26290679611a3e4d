/*
 * Binds an address search screen: a top bar and close button, a search field with clear, search
 * and hint icons, result counters, the address list, a more-results text and an empty state.
 * inflate inflates detached, attaches on request and calls bind; bind resolves fourteen ids into a
 * binding whose root appears under two names.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.l13_juso.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_daum_post_code: its root and the views the code looks up. */
class FragmentDaumPostCodeBinding(
    val rootView: FrameLayoutSwipeDismiss,
    val fragmentRoot: FrameLayoutSwipeDismiss,
    val linearLayoutTopbar: LinearLayout,
    val imageButtonClose: ImageButton,
    val editViewSearch: EditText,
    val imageViewSearchTextCancel: ImageView,
    val imageViewSearchIcon: ImageView,
    val imageViewShowHint: ImageView,
    val linearLayoutShowList: LinearLayout,
    val textViewCurrentResult: TextView,
    val textViewTotalResult: TextView,
    val textViewFindMultiResult: TextView,
    val recyclerViewSearchJuso: RecyclerView,
    val textViewMoreResult: TextView,
    val linaerLayoutNoContent: LinearLayout
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentDaumPostCodeBinding {
            val view = inflater.inflate(R.layout.fragment_daum_post_code, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentDaumPostCodeBinding = FragmentDaumPostCodeBinding(
            view as FrameLayoutSwipeDismiss,
            view,
            view.need(R.id.linearLayoutTopbar),
            view.need(R.id.imageButtonClose),
            view.need(R.id.editViewSearch),
            view.need(R.id.imageViewSearchTextCancel),
            view.need(R.id.imageViewSearchIcon),
            view.need(R.id.imageViewShowHint),
            view.need(R.id.linearLayoutShowList),
            view.need(R.id.textViewCurrentResult),
            view.need(R.id.textViewTotalResult),
            view.need(R.id.textViewFindMultiResult),
            view.need(R.id.recyclerViewSearchJuso),
            view.need(R.id.textViewMoreResult),
            view.need(R.id.linaerLayoutNoContent)
        )
    }
}

/**
 * Each call searches the subtree from the root. bind makes fourteen such calls once, and callers
 * then read fields instead of searching again.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
