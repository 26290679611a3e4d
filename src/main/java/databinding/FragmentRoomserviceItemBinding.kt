/*
 * Wraps one menu page rooted at a LinearLayout and exposes the minimum-amount row, its price label
 * and the item list. These are properties looked up once in the constructor. inflate inflates
 * unattached, adds the view to parent on request and delegates to bind, which only casts the root
 * and constructs.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.fragment_roomservice_item: one category's page of the room-service menu, its minimum amount and its items. */
class FragmentRoomserviceItemBinding(val rootView: LinearLayout) : ViewBinding {
    val linearLayoutMinimum: LinearLayout = rootView.findViewById(R.id.linearLayoutMinimum)
    val textViewMinPrice: TextView = rootView.findViewById(R.id.textViewMinPrice)
    val recyclerViewItemList: RecyclerView = rootView.findViewById(R.id.recyclerViewItemList)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRoomserviceItemBinding {
            val view = inflater.inflate(R.layout.fragment_roomservice_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentRoomserviceItemBinding = FragmentRoomserviceItemBinding(view as LinearLayout)
    }
}
