package navigation

import androidx.fragment.app.FragmentManager
import app.fragment.AppSettingUseCase
import com.torbezo.mars.dowhatuser_coupon.p0_room.FragmentCoupon
import mars.nomad.com.l2_baseview.BaseFragment

/** The menu's COUPON section: the hotel's coupons. */
class NavigationCouponImpl : AppSettingUseCase {
    override fun bindFragmentManager(fragmentManager: FragmentManager) {
    }

    override fun getBaseFragment(): BaseFragment = FragmentCoupon()
}
