/*
 * Holds every child of the reserve dialog that the dialog touches, each found once by findViewById
 * when the binding is constructed. inflate is the only factory and always inflates with no parent
 * and no attach, so the root stays a plain View with no cast and the caller chooses where it
 * lives.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.torbezo.mars.dowhatuser_concierge.R

/** Views of dialog_reserve that DialogReserve binds: picture header, item texts, options, now/reserve/make-up time rows and the request button. */
class DialogReserveBinding(private val rootView: View) : ViewBinding {
    /**
     * The order of these lookups does not matter, because each one searches the whole tree from
     * rootView.
     */
    val frameLayoutContainer: FrameLayout = rootView.findViewById(R.id.frameLayoutContainer)
    val imageViewBg: ImageView = rootView.findViewById(R.id.imageViewBg)
    /**
     * appBar, collapsingToolbar1 and toolBar keep their Material and AppCompat types, so collapse
     * and toolbar calls can be made on them without casting.
     */
    val appBar: AppBarLayout = rootView.findViewById(R.id.appBar)
    val collapsingToolbar1: CollapsingToolbarLayout = rootView.findViewById(R.id.collapsingToolbar1)
    val frameLayoutTop: FrameLayout = rootView.findViewById(R.id.frameLayoutTop)
    val imageViewPicture: ImageView = rootView.findViewById(R.id.imageViewPicture)
    val toolBar: Toolbar = rootView.findViewById(R.id.toolBar)
    val imageViewClose: ImageView = rootView.findViewById(R.id.imageViewClose)
    val imageViewHome: ImageView = rootView.findViewById(R.id.imageViewHome)
    val imageViewToolbarDivider: ImageView = rootView.findViewById(R.id.imageViewToolbarDivider)
    val textViewTitle: TextView = rootView.findViewById(R.id.textViewTitle)
    val textViewContents: TextView = rootView.findViewById(R.id.textViewContents)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val linearLayoutValidOrder: LinearLayout = rootView.findViewById(R.id.linearLayoutValidOrder)
    val recyclerViewOptionList: RecyclerView = rootView.findViewById(R.id.recyclerViewOptionList)
    val linearLayoutRequest: LinearLayout = rootView.findViewById(R.id.linearLayoutRequest)
    /**
     * Each of the three request rows, now, reserve and make-up reserve, is its own field, so its
     * visibility and listeners can be set apart from the others.
     */
    val linearLayoutRequestNow: LinearLayout = rootView.findViewById(R.id.linearLayoutRequestNow)
    val linearLayoutRequestReserve: LinearLayout = rootView.findViewById(R.id.linearLayoutRequestReserve)
    val linearLayoutRequestReserveMakeup: LinearLayout = rootView.findViewById(R.id.linearLayoutRequestReserveMakeup)
    val textViewTime: TextView = rootView.findViewById(R.id.textViewTime)
    val cardViewStartTime: CardView = rootView.findViewById(R.id.cardViewStartTime)
    val cardViewEndTime: CardView = rootView.findViewById(R.id.cardViewEndTime)
    val textViewTimeMakeup1: TextView = rootView.findViewById(R.id.textViewTimeMakeup1)
    val textViewTimeMakeup2: TextView = rootView.findViewById(R.id.textViewTimeMakeup2)
    val cardViewRequest: CardView = rootView.findViewById(R.id.cardViewRequest)
    val textViewRequest: TextView = rootView.findViewById(R.id.textViewRequest)

    /**
     * It returns the View passed to the constructor, the same one every field was looked up from.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogReserveBinding(inflater.inflate(R.layout.dialog_reserve, null, false))
    }
}
