/*
 * Checks a phone number through InitApi as a cold flow that emits one Unit when the call succeeds
 * and throws the error to the collector when it fails.
 */
package mars.nomad.com.a1_init_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import api.InitApi
import response.ResponseUnwrapper

/**
 * checkPhoneNumberOverlap 흐름. 성공 시 emit, 실패 시 예외를 전달한다.
 */
internal fun checkPhoneNumberOverlapFlow(
    repository: InitRepositoryImpl,
    useAuth: Boolean,
    countryCode: String,
    phoneNumber: String,
): Flow<Unit> = flow {
    val call = if (useAuth) {
        repository.mApi.createPlainApi(InitApi::class.java).checkPhoneNumberOverlap(countryCode, phoneNumber)
    } else {
        repository.mApi.createApi(InitApi::class.java).checkPhoneNumberOverlap(
            countryCode, phoneNumber
        )
    }
    // The raw call is turned into an API result so that success and error are handled by the
    // chained suspend callbacks below.
    val apiResult = ResponseUnwrapper.toApiResult(call)
    apiResult
        .isSuccessSuspend {
            // Collectors see exactly one Unit only on success; a failure surfaces as an exception
            // from collect instead.
            emit(Unit)
        }
        .isErrorSuspend { e -> throw e }
}
