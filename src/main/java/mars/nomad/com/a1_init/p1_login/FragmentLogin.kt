package mars.nomad.com.a1_init.p1_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import mars.nomad.com.l2_baseview.BaseFragment

/**
 * The login screen (dowhatuser://fragmentLogin, where the start goes without a stored login): offers the ways to
 * log in (DialogDoLogin) and goes home once the guest is logged in.
 */
class FragmentLogin : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundResource(R.color.dowhat_bg) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            DialogDoLogin(this) { NavigationHelper.navigateToHomeUser(findNavController(), true) }.show(childFragmentManager, null)
        }
    }
}
