package dowhat.io.default_checkin

import androidx.fragment.app.FragmentActivity
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import app.fragment.CheckinHandler
import callback.ClickCallback

/**
 * Both methods return without invoking the callback, so callers waiting on it never hear back.
 */
internal class DefaultCheckin() : CheckinHandler {
  override fun showFragment(fragment: UserBaseFragment?, callback: ClickCallback<*, *>?) {
    // The default implementation has no check-in step.
  }

  override fun showDialog(activity: FragmentActivity?, checkInKey: String?, checkInAuth: String?, callback: ClickCallback<*, *>?) {
    // The default implementation has no check-in step.
  }
}
