/*
 * Binding for a category notice dialog, which offers only bind. The caller inflates the layout and
 * passes the root LinearLayout in, and the four views are looked up at construction.
 */
package review.percent

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.dialog_room_service_category_notice: a category's notice with close and show-menu buttons. */
class DialogRoomServiceCategoryNoticeBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * Lookups run in this order as the binding is constructed. A missing id throws there, before
     * any of the dialog's views are used.
     */
    val textViewCategoryName: TextView = rootView.findViewById(R.id.textViewCategoryName)
    val textViewNotice: TextView = rootView.findViewById(R.id.textViewNotice)
    val imageViewClose: ImageView = rootView.findViewById(R.id.imageViewClose)
    val cardViewShowMenu: CardView = rootView.findViewById(R.id.cardViewShowMenu)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DialogRoomServiceCategoryNoticeBinding = DialogRoomServiceCategoryNoticeBinding(view as LinearLayout)
    }
}
