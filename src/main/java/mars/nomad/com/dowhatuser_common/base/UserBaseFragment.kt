/*
 * Gives every user-app screen one activity-scoped UserSharedViewModel under two accessors. It also
 * adds small helpers over BaseFragment for dialogs, the status bar, full screen and the bottom
 * bar.
 */
package mars.nomad.com.dowhatuser_common.base

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_common.view.LayoutBottomBarMain
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** Base of the user app's screens: a BaseFragment with the view model the screens share with the activity. */
abstract class UserBaseFragment : BaseFragment() {
    /**
     * sharedViewModel resolves from the activity, so every screen in that activity reads and
     * writes the same instance.
     */
    private val userSharedViewModel: UserSharedViewModel by sharedViewModel()

    fun getSharedViewModel(): UserSharedViewModel = userSharedViewModel

    /** The shared view model under the name the menu screens use. */
    val menuViewModel: UserSharedViewModel get() = userSharedViewModel
    fun showDialog(dialog: DialogFragment) = showDialogFragment(dialog)
    /** Screens draw their own status bar colour. */
    fun setupBaseView() = setUseDefaultColor(false)
    /**
     * The flag is inverted before it reaches BaseFragment: light = true asks for icons that are
     * not dark.
     */
    fun setLightStatusBar(light: Boolean) = setStatusBarIconsDark(!light)
    fun setFullScreen() { activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN }
    /**
     * Writing SYSTEM_UI_FLAG_VISIBLE replaces every system UI flag, not only the fullscreen one.
     * Both calls do nothing while the fragment has no activity.
     */
    fun cancelFullScreen() { activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE }
    /** Sets up the screen's bottom bar: the shared view model, this screen's nav controller and tab, and the hotel mode (switched on my page, or stored). */
    fun registerBottomBarLayout(bottomBar: LayoutBottomBarMain, menuPos: Int) = bottomBar.setupViewModel(userSharedViewModel,
        runCatching { findNavController() }.getOrNull(), menuPos, userSharedViewModel.flagStateView.value || AutoLoginInfo.findFirst()?.hotelMode == true, this)
}
