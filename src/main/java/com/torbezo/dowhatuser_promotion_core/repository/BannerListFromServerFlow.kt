/*
 * Requests the latest promotion banners from the server in the current language and hands them to
 * a flow collector. The request runs inside the repository's networkController.waitAndRun, and its
 * result is branched with isSuccessSuspend and isErrorSuspend.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

class BannerListFromServerFlow (
    private val repository: PromotionRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<List<PromotionBanner>>) {

        // 1) 현재 언어 코드 확보
        val lang = LanguageUtils.getLanguageDisplayName(null)

        // 2) 네트워크 호출
        val resultNetworkLatestBannerList = repository.networkController.waitAndRun {
            repository.requestBanners(repository.api, lang)
        }

        // 3) 응답 처리
        resultNetworkLatestBannerList
            .isSuccessSuspend {
                collector.emitBannerList(it, lang)
            }
            .isErrorSuspend {
                // A failed result is rethrown, so the collecting flow ends with that error and
                // nothing is emitted.
                throw it
            }
    }
}
