/*
 * Holds the three views of one adapter_hotel_list row. inflate passes them in, so the constructor
 * itself looks nothing up.
 */
package sd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R

/** One hotel of the waiting queue's hotel list (adapter_hotel_list). */
class AdapterHotelListBinding(val linearLayoutCell: LinearLayout, val viewLine: View, val textViewHotelName: TextView) : ViewBinding {
    override fun getRoot(): View = linearLayoutCell

    companion object {
        /**
         * Inflates with attach false and adds to parent only when attach is true. It then finds
         * viewLine and textViewHotelName inside the new view. The root must be a LinearLayout, or
         * the cast throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AdapterHotelListBinding {
            val v = inflater.inflate(R.layout.adapter_hotel_list, parent, false)
            if (attach) parent?.addView(v)
            return AdapterHotelListBinding(v as LinearLayout, v.findViewById(R.id.viewLine), v.findViewById(R.id.textViewHotelName))
        }
    }
}
