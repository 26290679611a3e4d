package mars.nomad.com.a7_restaurant_core.repository;

import java.util.List;
import kotlin.Unit;
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse;
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020;
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020;
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon;
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020;

/**
 * Restaurant queries mix key types: the coupon lookups and the view log take an int id, while the
 * item, menu and coupon-download-all calls take the id as a String.
 */
public abstract interface RestaurantRepository {
    public abstract kotlinx.coroutines.flow.Flow<List<RestaurantCoupon>> getRestaurantCoupon(int restaurantSeq);

    public abstract kotlinx.coroutines.flow.Flow<List<RestaurantCategory2020>> getRestaurantCategoryFromSv();

    public abstract kotlinx.coroutines.flow.Flow<Unit> logRestaurantItem(int restaurantSeq);

    public abstract kotlinx.coroutines.flow.Flow<List<RestaurantMenu2020>> getRestaurantMenuFromDb(String restaurantSeq);

    public abstract kotlinx.coroutines.flow.Flow<Unit> downloadAllCoupons(String couponSeqs);

    /**
     * The custom company and auth code are those of the hotel the restaurant belongs to; null
     * means the guest's own.
     */
    public abstract kotlinx.coroutines.flow.Flow<UserRestaurantResponse> getRestaurantMenuFromSv(String itemSeq, String customCompanySeq, String customAuthCode);

    public abstract kotlinx.coroutines.flow.Flow<List<RestaurantCategory2020>> getRestaurantCategoryFromDb();

    public abstract kotlinx.coroutines.flow.Flow<List<Restaurant2020>> getRestaurantItemFromDb(String categorySeq);

    public abstract kotlinx.coroutines.flow.Flow<List<Restaurant2020>> getRestaurantItemFromSv(String categorySeq);

    public abstract kotlinx.coroutines.flow.Flow<Unit> downloadRetaurantCoupon(int couponSeq);
}
