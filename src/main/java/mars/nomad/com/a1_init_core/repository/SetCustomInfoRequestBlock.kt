/*
 * Sends the user's gender, age and custom type through a plain API and emits Unit to the given
 * collector only on a successful result.
 */
package mars.nomad.com.a1_init_core.repository

import api.InitApi
import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import result.toApiResult
import result.ApiResult

internal suspend fun setCustomInfoRequestBlock(
    repository: InitRepositoryImpl,
    gender: String,
    age: String,
    customType: String,
    flow: FlowCollector<Unit>,
): ApiResult<HttpResponse> {
    // 응답을 결과로 변환한 뒤 성공/오류 처리를 이어서 수행한다.
    val api = repository.mApi.createPlainApi(InitApi::class.java)
    val response = api.setCustomInfo(gender, age, customType)
    // Failure emits nothing; either way the converted result is returned to the caller.
    return response.toApiResult()
        .isSuccessSuspend { flow.emit(Unit) }
        .isErrorSuspend { }
}
