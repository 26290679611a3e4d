/*
 * Wraps the settings screen, rooted at a FrameLayoutSwipeDismiss, and exposes its close button and
 * the rows and divider the settings code touches. inflate inflates unattached and adds the view to
 * parent on request. It then resolves thirteen children through need, so the binding is built only
 * when every id is present in the tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_user_setting: the settings rows. */
class FragmentUserSettingBinding(
    val layoutSwipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val textViewCellular: TextView,
    val textViewAlarmSetting: TextView,
    val textViewLoginManage: TextView,
    val viewLoginManageDivider: View,
    val textViewServiceTerm: TextView,
    val linearLayoutVersion: LinearLayout,
    val textViewAppReview: TextView,
    val linearLayoutHomePage: LinearLayout,
    val textViewHomePage: TextView,
    val linearLayoutMemberUi: LinearLayout,
    val textViewLogout: TextView,
    val textViewWithdraw: TextView
) : ViewBinding {
    /**
     * The root is returned as its own type, so callers get the swipe-dismiss frame without a cast.
     */
    override fun getRoot(): FrameLayoutSwipeDismiss = layoutSwipeDismiss

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserSettingBinding {
            val v = inflater.inflate(R.layout.fragment_user_setting, parent, false)
            if (attachToParent) parent?.addView(v)
            // Lookups run in argument order. The first missing id throws from need and the rest
            // are never tried, although the view has already been added to parent if
            // attachToParent was true.
            return FragmentUserSettingBinding(v as FrameLayoutSwipeDismiss, v.need(R.id.imageButtonClose), v.need(R.id.textViewCellular),
                v.need(R.id.textViewAlarmSetting), v.need(R.id.textViewLoginManage), v.need(R.id.viewLoginManageDivider),
                v.need(R.id.textViewServiceTerm), v.need(R.id.linearLayoutVersion), v.need(R.id.textViewAppReview),
                v.need(R.id.linearLayoutHomePage), v.need(R.id.textViewHomePage), v.need(R.id.linearLayoutMemberUi),
                v.need(R.id.textViewLogout), v.need(R.id.textViewWithdraw))
        }
    }
}

/**
 * Throws NullPointerException naming the missing id's resource instead of returning null; private
 * to this file.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
