/*
 * A two-parameter use case that removes a guest's saved places for one hotel through
 * TripRepository.
 */
package si

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.dowhatuser_mytrip.data.repository.TripRepository

/** Drops every place the guest saved at one hotel (company seq, hotel seq). */
class CancelMyTripUseCase(val repository: TripRepository) : BaseUseCaseWithParams<String, String, Unit>() {
    /**
     * p1 is the company seq and p2 the hotel seq, passed to cancelMyTripHotel in that order.
     */
    override fun invoke(p1: String, p2: String) = repository.cancelMyTripHotel(p1, p2)
}
