/*
 * Binds the parking screens: the form for registering a car, the example-plate dialog and a row of
 * the parked-car list. The two inflate factories attach on request before resolving children,
 * while the dialog binding only wraps a view it is given. Every child is required, and the first
 * absent one ends construction with an exception.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_parking.R

/** Binding of R.layout.fragment_add_parking_car: its root and the views the code looks up. */
class FragmentAddParkingCarBinding(
    val frameLayoutRoot: FrameLayout,
    val frameLayoutTopBar: FrameLayout,
    val textViewCity: TextView,
    val textViewExCarNumber: TextView,
    val textViewCheckOld: TextView,
    val editTextInputFirst: EditText,
    val editTextInputSecond: EditText,
    val editTextInputThird: EditText,
    val cardViewReqeust: CardView
) : ViewBinding {
    override fun getRoot(): FrameLayout = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddParkingCarBinding {
            val v = inflater.inflate(R.layout.fragment_add_parking_car, parent, false)
            // The add precedes the cast and lookups, so a later failure leaves the view in the
            // parent.
            if (attachToParent) parent?.addView(v)
            // The three input fields, editTextInputFirst to editTextInputThird, are separate
            // views. They are looked up in that order after the city, example and check texts.
            return FragmentAddParkingCarBinding(v as FrameLayout, v.need(R.id.frameLayoutTopBar), v.need(R.id.textViewCity),
                v.need(R.id.textViewExCarNumber), v.need(R.id.textViewCheckOld), v.need(R.id.editTextInputFirst),
                v.need(R.id.editTextInputSecond), v.need(R.id.editTextInputThird), v.need(R.id.cardViewReqeust))
        }
    }
}

/** Binding of R.layout.dialog_car_number_ex. */
class DialogCarNumberExBinding(val rootView: FrameLayout, val imageViewBg: ImageView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /**
     * bind never inflates. It needs a FrameLayout root holding imageViewBg, and the cast throws
     * for any other root.
     */
    companion object {
        @JvmStatic
        fun bind(v: View) = DialogCarNumberExBinding(v as FrameLayout, v.need(R.id.imageViewBg))
    }
}

/** Binding of R.layout.adapter_parking_list: the add card and the car info row. */
class AdapterParkingListBinding(
    val rootView: FrameLayout,
    val frameLayoutAdd: FrameLayout,
    val frameLayoutCarInfo: FrameLayout,
    val cardViewAdd: CardView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterParkingListBinding {
            val v = inflater.inflate(R.layout.adapter_parking_list, parent, false)
            if (attachToParent) parent?.addView(v)
            // The row layout holds both the add card and the car-info frame. All three children
            // are resolved here, regardless of which one the row shows.
            return AdapterParkingListBinding(v as FrameLayout, v.need(R.id.frameLayoutAdd), v.need(R.id.frameLayoutCarInfo), v.need(R.id.cardViewAdd))
        }
    }
}

/**
 * File-private lookup that throws NullPointerException with the resource name when a required view
 * is missing.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
