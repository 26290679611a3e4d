package mars.nomad.com.a7_restaurant_core.repository;

/**
 * Restaurant queries mix key types: getRestaurant, getRestaurantMenu and getRestaurantFavorite
 * take an int id, while reservation, hours and review take the id as a String.
 */
public abstract interface RestaurantRepository {
    public abstract kotlinx.coroutines.flow.b_2 getRestaurant(int restaurantId);

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantList();

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantMenu(int restaurantId);

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantByName(String name);

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantByCategory(String category);

    /**
     * date and time are passed as raw Strings. Their format is decided by the implementation.
     */
    public abstract kotlinx.coroutines.flow.b_2 postRestaurantReservation(String restaurantId, String date, String time);

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantAll();

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantHours(String restaurantId);

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantReview(String restaurantId);

    public abstract kotlinx.coroutines.flow.b_2 getRestaurantFavorite(int restaurantId);
}
