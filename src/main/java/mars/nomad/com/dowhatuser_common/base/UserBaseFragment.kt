package mars.nomad.com.dowhatuser_common.base

import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** Base of the user app's screens: a BaseFragment with the view model the screens share with the activity. */
abstract class UserBaseFragment : BaseFragment() {
    private val userSharedViewModel: UserSharedViewModel by sharedViewModel()

    fun getSharedViewModel(): UserSharedViewModel = userSharedViewModel
}
