/*
 * Collects login state through LoginStateCollector; upstream errors go to onLoadDataError instead.
 */
package mars.nomad.com.dowhatuser_more.ui

import kotlinx.coroutines.flow.catch

internal suspend fun FragmentMore.collectLoginState() {
    viewModel.useCaseIsLoginUser.repository
        .isLoginUser()
        .catch { onLoadDataError(it) }.collect(LoginStateCollector(this@collectLoginState))
}
