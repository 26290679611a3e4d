/*
 * Binds the tutorial screens. TutorialBinding has no factory, so whoever builds it supplies the
 * root, the swipe-dismiss frame, the close button, five dot images, the linear layout and the
 * pager. FragmentTutorialContentsBinding takes only its root and finds its eleven children in
 * property initializers when it is constructed, so its bind is just a cast.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_preview.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_tutorial, built by DFragmentTutorial from the views it looks up. */
class TutorialBinding(
    private val rootView: FrameLayoutSwipeDismiss,
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val imageViewClose: ImageView,
    val imageViewDot1: ImageView,
    val imageViewDot2: ImageView,
    val imageViewDot3: ImageView,
    val imageViewDot4: ImageView,
    val imageViewDot5: ImageView,
    val linearLayoutRoot: LinearLayout,
    val viewPagerTutorial: ViewPager2
) : ViewBinding {
    /**
     * rootView is private and reachable only through getRoot, while frameLayoutRoot is a separate
     * public field.
     */
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
}

/** Binding of R.layout.fragment_tutorial_contents: a page's picture and its bottom card, or the last page's finish card. */
class FragmentTutorialContentsBinding(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
    /**
     * Initializers run top to bottom during construction; the first missing ID throws and no
     * binding is returned.
     */
    val imageViewItem1: ImageView = rootView.need(R.id.imageViewItem1)
    val imageViewItem2: ImageView = rootView.need(R.id.imageViewItem2)
    val imageViewItem3: ImageView = rootView.need(R.id.imageViewItem3)
    val imageViewItem4: ImageView = rootView.need(R.id.imageViewItem4)
    /**
     * This field is typed LinearLayout, so the view with this ID must be one or the constructor
     * throws ClassCastException.
     */
    val imageViewItem5: LinearLayout = rootView.need(R.id.imageViewItem5)
    val textViewItem5Text: TextView = rootView.need(R.id.textViewItem5Text)
    val cardViewBottomContents: CardView = rootView.need(R.id.cardViewBottomContents)
    val textViewBottomTitle: TextView = rootView.need(R.id.textViewBottomTitle)
    val textviewBottomContent1: TextView = rootView.need(R.id.textviewBottomContent1)
    val textviewBottomContent2: TextView = rootView.need(R.id.textviewBottomContent2)
    val cardViewBottomFinish: CardView = rootView.need(R.id.cardViewBottomFinish)

    companion object {
        // A root that is not a LinearLayout fails with ClassCastException before any lookup runs.
        @JvmStatic
        fun bind(v: View) = FragmentTutorialContentsBinding(v as LinearLayout)
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
