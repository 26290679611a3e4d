package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import repository.SettingsRepository
import result.ApiResult

/**
 * 파라미터가 2개인 실행 객체
 */
abstract class BaseUseCaseWithTwo<P,Q, T> {
    abstract suspend fun execute(param: P,param2: Q): ApiResult<T>

    companion object {
        fun liveInvoke(repository: SettingsRepository, param2: Boolean
        ) = liveData(Dispatchers.IO) {

            emit(ApiCallStatus.ofLoading())

            try {
                emit(repository.execute("BOTH", param2).toApiCallStatus())
            } catch (e: Exception) {
                emit(ApiCallStatus.ofErrorException(e))
            }
        }
    }
}
