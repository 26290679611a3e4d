package dowhat.io.default_checkin

import androidx.fragment.app.FragmentActivity
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import ui.CheckinHandler

/**
 * Both methods return without invoking the callback, so callers waiting on it never hear back.
 */
internal class DefaultCheckin() : CheckinHandler {
  override fun showCheckin(fragment: UserBaseFragment?, callback: ((Boolean) -> Unit)?) {
    // The default implementation has no check-in step.
  }

  override fun verifyCheckInAuth(activity: FragmentActivity?, checkInKey: String?, checkInAuth: String, callback: ((Boolean) -> Unit)?) {
    // The default implementation has no check-in step.
  }
}
