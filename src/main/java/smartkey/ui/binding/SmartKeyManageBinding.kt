/*
 * Binds the key-management layout. inflate creates it unattached and resolves each view by ID,
 * throwing a NullPointerException that names the first missing one. It returns all of them around
 * a FrameLayout root. Unlike the sibling bindings, every view it checks is also kept. The root
 * cast also happens part-way through the lookups rather than at the end.
 */
package smartkey.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_smartkey.R

class SmartKeyManageBinding(
    val rootView: FrameLayout,
    val cardImage: CardView,
    val backButton: ImageView,
    val dongNameText: TextView,
    val roomManageButton: FrameLayout,
    val roomShareButton: FrameLayout,
    val roomNameText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): SmartKeyManageBinding {
            val rootView: View = inflater.inflate(R.layout.layout_smart_key_manage, container, false)
            val cardImage = rootView.findViewById<CardView>(R.id.cardViewImg)
                ?: throw missingView(rootView, R.id.cardViewImg)
            // The cast runs after cardImage but before the other lookups. A root that is not a
            // FrameLayout therefore fails with ClassCastException before any later missing view is
            // reported.
            val rootLayout = rootView as FrameLayout

            val backButton = rootView.findViewById<ImageView>(R.id.imageViewBackKeyManage)
                ?: throw missingView(rootView, R.id.imageViewBackKeyManage)
            val dongNameText = rootView.findViewById<TextView>(R.id.textViewDongName)
                ?: throw missingView(rootView, R.id.textViewDongName)
            // This ID and the next must resolve to FrameLayout views, because the binding types
            // them that way.
            val roomManageButton = rootView.findViewById<FrameLayout>(R.id.textViewKeyRoomManage)
                ?: throw missingView(rootView, R.id.textViewKeyRoomManage)
            val roomShareButton = rootView.findViewById<FrameLayout>(R.id.textViewKeyRoomShare)
                ?: throw missingView(rootView, R.id.textViewKeyRoomShare)
            val roomNameText = rootView.findViewById<TextView>(R.id.textViewRoomName)
                ?: throw missingView(rootView, R.id.textViewRoomName)

            // rootLayout is the root already cast above, so no second cast is needed.
            return SmartKeyManageBinding(
                rootLayout,
                cardImage,
                backButton,
                dongNameText,
                roomManageButton,
                roomShareButton,
                roomNameText)


        }

        // Reports a required view that the inflated layout does not contain
        private fun missingView(rootView: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
