package mars.nomad.com.a7_restaurant_core.repository;

/**
 * Restaurant queries mix key types: getRestaurant, getRestaurantMenu and getRestaurantFavorite
 * take an int id, while reservation, hours and review take the id as a String.
 */
public abstract interface RestaurantRepository {
    public abstract kotlinx.coroutines.flow.Flow getRestaurant(int restaurantId);

    public abstract kotlinx.coroutines.flow.Flow getRestaurantList();

    public abstract kotlinx.coroutines.flow.Flow getRestaurantMenu(int restaurantId);

    public abstract kotlinx.coroutines.flow.Flow getRestaurantByName(String name);

    public abstract kotlinx.coroutines.flow.Flow getRestaurantByCategory(String category);

    /**
     * date and time are passed as raw Strings. Their format is decided by the implementation.
     */
    public abstract kotlinx.coroutines.flow.Flow postRestaurantReservation(String restaurantId, String date, String time);

    public abstract kotlinx.coroutines.flow.Flow getRestaurantAll();

    public abstract kotlinx.coroutines.flow.Flow getRestaurantHours(String restaurantId);

    public abstract kotlinx.coroutines.flow.Flow getRestaurantReview(String restaurantId);

    public abstract kotlinx.coroutines.flow.Flow getRestaurantFavorite(int restaurantId);
}
