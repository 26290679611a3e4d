package mars.nomad.com.dowhatuser_common.base

import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/** Base of the user app's dialog screens: a BaseDialogFragment with its opening animation type. */
abstract class UserBaseDialogFragment(animType: Int = 0) : BaseDialogFragment(animType)
