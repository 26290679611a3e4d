package ci

import mars.nomad.com.dowhatuser_common.repository.CommonRepository

/** Holds the common repository; commonModule provides it. */
class GetHotelDataUseCase(val repository: CommonRepository)
