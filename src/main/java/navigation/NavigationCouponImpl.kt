/*
 * `bindFragmentManager` shows a new DFragmentMyCouponMain in the given manager with no tag.
 * `getBaseFragment` returns a new FragmentCoupon on every call, so no state carries over between
 * requests.
 */
package navigation

import androidx.fragment.app.FragmentManager
import app.fragment.AppSettingUseCase
import com.torbezo.mars.dowhatuser_coupon.p0_room.FragmentCoupon
import com.torbezo.mars.dowhatuser_coupon.p1_user.DFragmentMyCouponMain
import mars.nomad.com.l2_baseview.BaseFragment

/** The menu's COUPON section (the hotel's coupons), and the guest's coupon wallet shown in a manager. */
class NavigationCouponImpl : AppSettingUseCase {
    override fun bindFragmentManager(fragmentManager: FragmentManager) = DFragmentMyCouponMain().show(fragmentManager, null)

    override fun getBaseFragment(): BaseFragment = FragmentCoupon()
}
