package si

import mars.nomad.com.dowhatuser_mytrip.data.repository.TripRepository

/** The places saved at one hotel; MyTripDetailViewModel reads them through [repository]. */
class GetMyTripDetailListUseCase(val repository: TripRepository)
