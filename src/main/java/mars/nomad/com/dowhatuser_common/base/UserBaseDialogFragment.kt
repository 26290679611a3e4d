package mars.nomad.com.dowhatuser_common.base

import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/** Base of the user app's full-screen dialogs: a BaseDialogFragment with the given open animation. */
abstract class UserBaseDialogFragment(animType: Int = 0) : BaseDialogFragment(animType)
