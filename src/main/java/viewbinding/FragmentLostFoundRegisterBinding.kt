/*
 * Binds the lost-item report form to typed fields. bind takes a root the caller already inflated,
 * casts it to the swipe-dismiss frame and finds each child by id. Nothing is inflated or attached
 * here, so the caller keeps ownership of the view tree.
 */
package viewbinding

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_lostfound.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_lost_found_register: the lost-item report form. */
class FragmentLostFoundRegisterBinding(
    val swipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val textViewCategory: TextView,
    val editTextDetails: EditText,
    val recyclerViewPicture: RecyclerView,
    val textViewRegister: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = swipeDismiss

    companion object {
        @JvmStatic
        fun bind(v: View) = FragmentLostFoundRegisterBinding(v as FrameLayoutSwipeDismiss, v.need(R.id.imageButtonClose),
            v.need(R.id.textViewCategory), v.need(R.id.editTextDetails), v.need(R.id.recyclerViewPicture), v.need(R.id.textViewRegister))
    }
}

/**
 * Private to this file. A missing id throws a NullPointerException at bind time that names the
 * id's resource, so no field is left null.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
