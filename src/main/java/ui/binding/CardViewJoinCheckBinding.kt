/*
 * Wraps the join-check card layout: inflate inflates it detached from the parent and requires the
 * textViewCheckId label, throwing a NullPointerException naming that ID if it is absent. The label
 * is exposed as checkIdText next to the FrameLayout root.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import mars.nomad.com.dowhatuser_common.R

class CardViewJoinCheckBinding(
    val rootView: FrameLayout,
    val checkIdText: LanguageTextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): CardViewJoinCheckBinding {
            val view = layoutInflater.inflate(R.layout.layout_card_view_join_check, viewGroup, false)
            val textViewCheckId = view.findViewById<LanguageTextView>(R.id.textViewCheckId)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewCheckId))
            return CardViewJoinCheckBinding(
                rootView = view as FrameLayout,
                checkIdText = textViewCheckId
            )
        }
    }
}
