/*
 * Fetches the preview benefit list through the network controller and, on success, stores it and
 * emits it into this flow; on error, the exception is rethrown to the collector.
 */
package com.torbezo.dowhatuser_preview_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import remote.PreviewApi

internal suspend fun FlowCollector<List<DbPreviewBenefit>>.collectBenefitList(networkController: UserNetworkController, api: PreviewApi){
    //통신 시작
    val langCode = LanguageUtils.getLanguageDisplayName(null)
    networkController.waitAndRun{ fetchPreviewBenefitList(api, langCode) }
        .isSuccessSuspend { response ->
            emitBenefitList(response, langCode)
        }
        .isErrorSuspend { e ->
            throwBenefitListError(e)
        }
}
