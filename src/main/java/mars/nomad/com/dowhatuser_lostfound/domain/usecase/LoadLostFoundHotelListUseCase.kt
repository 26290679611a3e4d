package mars.nomad.com.dowhatuser_lostfound.domain.usecase

import mars.nomad.com.dowhatuser_lostfound.data.repository.LostFoundRepository

/** The guest's stays, page by page; LostFoundMainViewModel reads them through [repository]. */
class LoadLostFoundHotelListUseCase(val repository: LostFoundRepository)
