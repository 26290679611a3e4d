package si

import mars.nomad.com.dowhatuser_mytrip.data.repository.TripRepository

/** Drops one saved place; MyTripDetailViewModel calls it through [repository]. */
class CancelMyTripSingleUseCase(val repository: TripRepository)
