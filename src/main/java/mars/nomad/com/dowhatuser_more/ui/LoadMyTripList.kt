package mars.nomad.com.dowhatuser_more.ui

import kotlinx.coroutines.flow.catch

internal suspend fun FragmentMore.loadMyTripList() {
    // Only page 1 is fetched; errors go to catchFlow before collecting.
    viewModel.useCaseGetMyTripMainList.execute(1)
        .catch(catchFlow()).collect(MyTripListCollector(this@loadMyTripList))
}
