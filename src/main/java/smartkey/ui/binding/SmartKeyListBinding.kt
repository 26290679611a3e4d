/*
 * Binds the key-room list layout. inflate creates it without attaching and checks each required
 * view by ID, throwing with the name of the first missing one. It returns the back button, the
 * RecyclerView and the empty-state text around a FrameLayout root. The unkept LinearLayout is
 * checked first, so it is the one reported when the layout lacks everything.
 */
package smartkey.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.dowhatuser_smartkey.R

class SmartKeyListBinding(
    val rootView: FrameLayout,
    val backButton: ImageView,
    val keyRoomList: RecyclerView,
    val noContentsText: LanguageTextView

    ) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): SmartKeyListBinding {
            // Nothing is attached here; the caller adds getRoot() to its parent.
            val rootView: View = inflater.inflate(R.layout.layout_smart_key_list, container, false)

            // Required in the layout, but not kept in the binding
            rootView.findViewById<LinearLayout>(R.id.frameLayoutKeyRoomManage)
                ?: throw missingView(rootView, R.id.frameLayoutKeyRoomManage)
            val backButton = rootView.findViewById<ImageView>(R.id.imageViewBackKeyRoomManage)
                ?: throw missingView(rootView, R.id.imageViewBackKeyRoomManage)
            // No adapter or layout manager is set here, so the caller must supply both before any
            // rows appear.
            val keyRoomList = rootView.findViewById<RecyclerView>(R.id.recyclerViewKeyRoomList)
                ?: throw missingView(rootView, R.id.recyclerViewKeyRoomList)
            val noContentsText = rootView.findViewById<LanguageTextView>(R.id.textViewNoContents)
                ?: throw missingView(rootView, R.id.textViewNoContents)

            // The FrameLayout cast comes last, so a different root type fails with
            // ClassCastException only after all views were found.
            return SmartKeyListBinding(
                rootView as FrameLayout,
                backButton,
                keyRoomList,
                noContentsText)
        }

        // Reports a required view that the inflated layout does not contain
        private fun missingView(rootView: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
