/*
 * Declares coupon and voucher operations, each returning a kotlinx Flow: listing coupons and
 * vouchers, checking a coupon password, and using or adding a coupon.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository;

import com.torbezo.mars.dowhatuser_coupon_core.entity.MyCoupon;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import mars.nomad.com.dowhatuser_common.db.Coupon;
import mars.nomad.com.dowhatuser_common.db.Voucher;

public interface CouponRepository {
    Flow<List<MyCoupon>> getMyCouponList();

    Flow<List<Coupon>> getMyCouponDetailList(String couponId);

    Flow<Unit> checkCouponPassword(String first, String second);

    Flow<List<Voucher>> getVocherList();

    /**
     * getCouponListFromDb takes no argument, while getCouponListFromSv and getMyCouponDetailList
     * take a couponId.
     */
    Flow<List<Coupon>> getCouponListFromDb();

    Flow<Unit> useCoupon(String first, String second, String third, String fourth);

    Flow<List<Coupon>> getCouponListFromSv(String couponId);

    Flow<Unit> addCoupon(String couponCode);
}
