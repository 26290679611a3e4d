package mars.nomad.com.dowhatuser_lostfound.domain.usecase

import mars.nomad.com.dowhatuser_lostfound.data.repository.LostFoundRepository

/** Claims a found item as the guest's, or hands it to the hotel, through [repository]. */
class LostFoundItemUseCase(val repository: LostFoundRepository)
