/*
 * Removes a tour or restaurant from the trip through CommonRepository.cancelFravorite, with the
 * same argument order as adding. Each suspending call collects the returned flow to completion and
 * discards its values. lowerDbLevelBySeq changes only the local LitePal cache: every
 * Restaurant2020 row with the seq gets is_mytrip 0 and is saved, and no matching row means nothing
 * happens.
 */
package ci

import kotlinx.coroutines.flow.collect
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.dowhatuser_common.repository.CommonRepository
import org.litepal.crud.DataSupport

/** Takes a place off the guest's trip (DELETE /api/my/trip). */
class CancelFavoriteUseCase(private val repository: CommonRepository) {
    // cancelFravorite takes the target type and key first, then the company and hotel seq.
    suspend operator fun invoke(target: Tour2020) =
        repository.cancelFravorite("TOUR", target.tour_seq.toString(), target.company_seq.toString(), target.hotel_seq.toString()).collect()

    /**
     * Restaurant variant, where the company and hotel seq arrive already as strings.
     */
    suspend fun updateFavorite(restaurantSeq: Int, companySeq: String, hotelSeq: String) =
        repository.cancelFravorite("RESTAURANT", restaurantSeq.toString(), companySeq, hotelSeq).collect()

    /** Marks the cached restaurant as not saved. */
    fun lowerDbLevelBySeq(restaurantSeq: Int) =
        DataSupport.where("restaurant_seq = ?", restaurantSeq.toString()).find(Restaurant2020::class.java).forEach { it.is_mytrip = 0; it.save() }
}
