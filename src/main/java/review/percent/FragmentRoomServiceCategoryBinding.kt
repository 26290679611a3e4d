/*
 * Holds the category list, two indicator line views and the name text of
 * fragment_room_service_category, each found once from the LinearLayout root when the binding is
 * built.
 */
package review.percent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.fragment_room_service_category: the category cards and the carousel's indicator line and name. */
class FragmentRoomServiceCategoryBinding(val rootView: LinearLayout) : ViewBinding {
    val recyclerViewCategory: RecyclerView = rootView.findViewById(R.id.recyclerViewCategory)
    val viewLineLeft: View = rootView.findViewById(R.id.viewLineLeft)
    val viewLineRight: View = rootView.findViewById(R.id.viewLineRight)
    val textViewRestaurantName: TextView = rootView.findViewById(R.id.textViewRestaurantName)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The only factory here, so there is no way to wrap an already inflated view. Parent gives
         * layout params during inflation, and the view is added to it only when attachToParent is
         * true. The cast requires a LinearLayout root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRoomServiceCategoryBinding {
            val view = inflater.inflate(R.layout.fragment_room_service_category, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentRoomServiceCategoryBinding(view as LinearLayout)
        }
    }
}
