/*
 * Fetches the custom type list through InitApi, unwraps the response wrapper and emits only its
 * inner CustomType list. Errors are rethrown, so they reach the collector as exceptions.
 */
package mars.nomad.com.a1_init_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a1_init_core.api.CustomTypeListResponse
import mars.nomad.com.dowhatuser_common.entity.CustomType
import api.InitApi
import response.ResponseUnwrapper

/**
 * getCustomList 흐름. customTypeList 래퍼를 풀어 CustomType 리스트만 emit 한다.
 */
internal fun getCustomListFlow(repository: InitRepositoryImpl): Flow<List<CustomType>> = flow {
    val apiService = repository.mApi.createApi(InitApi::class.java)
    // The language value that LanguageUtils gives for a null argument is sent as getCustomList's
    // only parameter.
    val languageCode = LanguageUtils.getLanguageDisplayName(null)

    val response = apiService.getCustomList(languageCode)
    val apiResult = ResponseUnwrapper.toApiResult(response)
    apiResult
        .isSuccessSuspend { successResponse: CustomTypeListResponse ->
            emit(successResponse.customTypeList)
        }
        .isErrorSuspend { e -> throw e }
}
