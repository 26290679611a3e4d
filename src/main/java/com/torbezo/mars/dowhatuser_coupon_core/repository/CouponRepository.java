package com.torbezo.mars.dowhatuser_coupon_core.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * All calls return Flows that run only when collected.
 */
public interface CouponRepository {
    Flow getAvailableCoupons();

    Flow getCouponDetail(String couponId);

    Flow getCoupons(String first, String second);

    Flow getExpiredCoupons();

    Flow getUsedCoupons();

    /**
     * Arguments are positional; their order must match the implementation.
     */
    Flow issueCoupon(String first, String second, String third, String fourth);

    Flow useCoupon(String couponId);

    Flow registerCoupon(String couponCode);
}
