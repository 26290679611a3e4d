/*
 * Holds direct references to the views of the home screen layout, so callers can reach them
 * without repeated lookups. The companion's inflate builds the view tree and adds it to the parent
 * only if asked. It then resolves every child once by id and passes them to the constructor. After
 * that, the binding is a fixed set of references tied to that one tree, and each inflate call
 * yields an independent tree and binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import mars.nomad.com.dowhatuser_common.view.LayoutBottomBarMain
import android.view.View
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of fragment_home_user that the code uses. */
class FragmentHomeUserBinding(private val rootView: FrameLayout, val nestedScrollViewMain: NestedScrollView, val textViewRoomNumber: TextView, val imageViewClose: ImageView, val textViewNotice: TextView, val textViewCount: TextView, val recyclerViewMenuSet: RecyclerView, val viewPagerMainContents: ViewPager2, val textViewNoContentsFacilities: TextView, val recyclerFacilities: RecyclerView, val recyclerViewCoupon: RecyclerView, val recyclerViewNotice: RecyclerView, val imageButtonDoWhat: ImageButton, val textViewCheckOutPopup: TextView, val imageViewCheckout: ImageView, val layoutBottomBar: LayoutBottomBarMain) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView


    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): FragmentHomeUserBinding {
            // Passing parent with attachToRoot false lets the inflater use the parent to build the
            // root's layout params, while the actual adding is left to the next line.
            val v = inflater.inflate(R.layout.fragment_home_user, parent, false)
            // If attach is true but parent is null, the safe call skips the add and the view stays
            // detached.
            if (attach) parent?.addView(v)
            // The cast requires the layout's top element to be a FrameLayout, or it throws
            // ClassCastException; each child is then found by id beneath that root.
            return FragmentHomeUserBinding(v as FrameLayout, v.findViewById(R.id.nestedScrollViewMain), v.findViewById(R.id.textViewRoomNumber), v.findViewById(R.id.imageViewClose), v.findViewById(R.id.textViewNotice), v.findViewById(R.id.textViewCount), v.findViewById(R.id.recyclerViewMenuSet), v.findViewById(R.id.viewPagerMainContents), v.findViewById(R.id.textViewNoContentsFacilities), v.findViewById(R.id.recyclerFacilities), v.findViewById(R.id.recyclerViewCoupon), v.findViewById(R.id.recyclerViewNotice), v.findViewById(R.id.imageButtonDoWhat), v.findViewById(R.id.textViewCheckOutPopup), v.findViewById(R.id.imageViewCheckout), v.findViewById(R.id.layoutBottomBar))
        }
    }
}
