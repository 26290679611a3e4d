/*
 * Holds three lost-and-found bindings that take each view as a constructor argument, filled in by
 * bind or inflate through the private need helper. need turns a missing child into a
 * NullPointerException that names the missing id. A layout mismatch therefore fails at bind time
 * with a readable message instead of later, when a view is used.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_lostfound.R

/** Binding of R.layout.adapter_lost_found_main: one stay with its count of found items. */
class AdapterLostFoundMainBinding(
    val frameLayoutRoot: FrameLayout,
    val textViewTitle: TextView,
    val textViewStay: TextView,
    val textViewCount: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = frameLayoutRoot

    companion object {
        @JvmStatic
        fun bind(v: View) = AdapterLostFoundMainBinding(v as FrameLayout, v.need(R.id.textViewTitle), v.need(R.id.textViewStay), v.need(R.id.textViewCount))
    }
}

/** Binding of R.layout.adapter_lost_found_register: the add cell or one picked picture. */
class AdapterLostFoundRegisterBinding(
    val frameLayoutRoot: FrameLayout,
    val imageViewAdd: ImageView,
    val frameLayoutImage: FrameLayout,
    val imageViewImage: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = frameLayoutRoot

    companion object {
        @JvmStatic
        fun bind(v: View) = AdapterLostFoundRegisterBinding(v as FrameLayout, v.need(R.id.imageViewAdd), v.need(R.id.frameLayoutImage), v.need(R.id.imageViewImage))
    }
}

/** Binding of R.layout.memo_lost_found: the claim memo. */
class MemoLostFoundBinding(
    val rootView: LinearLayout,
    val editTextInput: EditText,
    val cardViewCancel: CardView,
    val cardViewConfirm: CardView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MemoLostFoundBinding {
            // With a null parent no layout params are generated for the root, so its layout_width
            // and layout_height are not applied until a container gives it params of its own.
            val v = inflater.inflate(R.layout.memo_lost_found, null, false)
            return MemoLostFoundBinding(v as LinearLayout, v.need(R.id.editTextInput), v.need(R.id.cardViewCancel), v.need(R.id.cardViewConfirm))
        }
    }
}

/**
 * T is inferred from where the result goes, for example the EditText parameter for
 * R.id.editTextInput. getResourceName turns the int id into its package:type/entry form for the
 * message.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
