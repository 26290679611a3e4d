/*
 * Inflates the two-choice tab layout and binds its two menu TextViews inside a CardView root.
 * inflate checks four IDs in order. boxLeft and boxRight must exist but are not kept, and the
 * first missing ID is named in the thrown exception.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import mars.nomad.com.l2_baseview.R
import androidx.viewbinding.ViewBinding

class TabTwoChoiceBinding(
    val rootView: CardView,
    val textViewMenu1: TextView,
    val textViewMenu2: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TabTwoChoiceBinding {
            val rootView = inflater.inflate(
                R.layout.layout_tab_two_choice,
                parent,
                false
            )

            // 필수 뷰가 없으면 해당 ID 이름으로 예외를 던진다
            var id = R.id.boxLeft
            // boxLeft and then boxRight are only checked for presence, so removing either from the
            // layout makes inflate throw even though the binding never exposes them.
            if ((ViewBindings.findChildViewById<View>(rootView, id) as View?) != null) {
                id = R.id.boxRight
                if ((ViewBindings.findChildViewById<View>(rootView, id) as View?) != null) {
                    id = R.id.textViewMenu1
                    val textViewMenu1 = ViewBindings.findChildViewById<View>(rootView, id) as TextView?
                    if (textViewMenu1 != null) {
                        id = R.id.textViewMenu2
                        val textViewMenu2 = ViewBindings.findChildViewById<View>(rootView, id) as TextView?
                        if (textViewMenu2 != null) {
                            // The root is cast to CardView, so the layout's top element must be a
                            // CardView.
                            return TabTwoChoiceBinding(
                                rootView = rootView as CardView,
                                textViewMenu1 = textViewMenu1,
                                textViewMenu2 = textViewMenu2
                            )
                        }
                    }
                }
            }
            // id still holds the ID whose lookup failed, e.g. boxRight if only that box is
            // missing.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
