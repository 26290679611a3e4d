/*
 * Inflates the date-time picker layout and binds its five RecyclerViews (year, date, AM/PM, hour,
 * minute) to typed fields. inflate looks each view up by ID in a fixed order. The first missing
 * view stops the search, and because the mutable id still holds that ID, the thrown exception
 * names it. The list-named getters are aliases that return the same RecyclerView instances held in
 * the constructor fields.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import mars.nomad.com.l2_baseview.R
import androidx.viewbinding.ViewBinding

class DateTimePickerBinding(
    val rootView: FrameLayout,
    val recyclerViewAmPm: RecyclerView,
    val recyclerViewDate: RecyclerView,
    val recyclerViewHour: RecyclerView,
    val recyclerViewMinute: RecyclerView,
    val recyclerViewYear: RecyclerView
) : ViewBinding {
    /**
     * ViewBinding callers get the FrameLayout root through this as a plain View.
     */
    override fun getRoot(): View = rootView
    /**
     * Getters only: yearList and the four below each return the matching constructor field, so
     * both names refer to one view.
     */
    val yearList get() = recyclerViewYear
    val dateList get() = recyclerViewDate
    val amPmList get() = recyclerViewAmPm
    val hourList get() = recyclerViewHour
    val minuteList get() = recyclerViewMinute

    companion object {
        /**
         * Passing a null parent is allowed; a non-null parent only supplies layout params, because
         * the root is not attached to it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): DateTimePickerBinding {
            // attachToRoot is false, so the caller must add getRoot() to a container itself.
            val rootView = inflater.inflate(
                R.layout.layout_date_time_picker,
                parent,
                false
            )

            // 필수 뷰가 없으면 해당 ID 이름으로 예외를 던진다
            var id = R.id.recyclerViewAmPm
            // findChildViewById returns null when the ID is absent, so the nullable cast lets the
            // if chain detect a missing view.
            val recyclerViewAmPm = ViewBindings.findChildViewById<View>(rootView, id) as RecyclerView?
            if (recyclerViewAmPm != null) {
                id = R.id.recyclerViewDate
                val recyclerViewDate = ViewBindings.findChildViewById<View>(rootView, id) as RecyclerView?
                if (recyclerViewDate != null) {
                    id = R.id.recyclerViewHour
                    val recyclerViewHour = ViewBindings.findChildViewById<View>(rootView, id) as RecyclerView?
                    if (recyclerViewHour != null) {
                        id = R.id.recyclerViewMinute
                        val recyclerViewMinute = ViewBindings.findChildViewById<View>(rootView, id) as RecyclerView?
                        if (recyclerViewMinute != null) {
                            id = R.id.recyclerViewYear
                            val recyclerViewYear = ViewBindings.findChildViewById<View>(rootView, id) as RecyclerView?
                            if (recyclerViewYear != null) {
                                // This is reached only when all five lookups succeed. The cast
                                // assumes the layout's top element is a FrameLayout, otherwise it
                                // throws ClassCastException.
                                return DateTimePickerBinding(
                                    rootView = rootView as FrameLayout,
                                    recyclerViewAmPm = recyclerViewAmPm,
                                    recyclerViewDate = recyclerViewDate,
                                    recyclerViewHour = recyclerViewHour,
                                    recyclerViewMinute = recyclerViewMinute,
                                    recyclerViewYear = recyclerViewYear,
                                )
                            }
                        }
                    }
                }
            }
            // id is the last ID assigned before a lookup failed, e.g. a missing recyclerViewHour
            // leaves id as R.id.recyclerViewHour, and that name goes into the message.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
