/*
 * Binds the date-time picker dialog so the dialog code can read the picker and react to the
 * confirm card. inflate inflates and defers to bind, which casts the root and requires each child
 * through need, failing with the missing id's resource name.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker
import mars.nomad.com.l4_dialog.R

/** Binding of R.layout.common_date_time_picker_dialog: its root and the views the code looks up. */
class CommonDateTimePickerDialogBinding(
    val rootView: FrameLayout,
    val imageViewBg: ImageView,
    val dateTimePickerMeetingDate: LayoutDateTimePicker,
    val cardViewConfirm: CardView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CommonDateTimePickerDialogBinding {
            val view = inflater.inflate(R.layout.common_date_time_picker_dialog, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): CommonDateTimePickerDialogBinding = CommonDateTimePickerDialogBinding(
            view as FrameLayout,
            view.need(R.id.imageViewBg),
            view.need(R.id.dateTimePickerMeetingDate),
            view.need(R.id.cardViewConfirm)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
