package mars.nomad.com.dowhatuser_common.base

import mars.nomad.com.l2_baseview.BaseFragment

/** Base of the user app's screens: a BaseFragment. */
abstract class UserBaseFragment : BaseFragment()
