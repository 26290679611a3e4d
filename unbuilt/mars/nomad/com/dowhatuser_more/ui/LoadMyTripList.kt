package mars.nomad.com.dowhatuser_more.ui

import kotlinx.coroutines.flow.catch

internal suspend fun FragmentMore.loadMyTripList() {
    // Only page 1 is fetched; errors go to errorHandler before collecting.
    viewModel.getMyTripMainListUseCase.repository.fetch_new(1)
        .catch(errorHandler()).collect(MyTripListCollector(this@loadMyTripList))
}
