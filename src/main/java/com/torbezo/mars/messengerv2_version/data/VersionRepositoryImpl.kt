package com.torbezo.mars.messengerv2_version.data

import response.ResponseUnwrapper
import version.VersionApi
import com.torbezo.mars.messengerv2_version.data.api.VersionInfoResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import ef.VersionUpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import logging.ErrorLogger

class VersionRepositoryImpl(
    private val mApi: VersionApi,
    private val networkController: UserNetworkController
) : VersionRepository {

    override fun loadVersionInfo(myVersion: String): Flow<VersionUpdateState> = flow {
        val responseResult = networkController.waitAndRun {
            // 응답을 ApiResult로 변환
            ResponseUnwrapper.from(mApi.getVersionInfo())
        }

        // Only the first entry with version_type "android" counts; if none exists, the thrown
        // exception leaves this flow with an error.
        responseResult.isSuccessSuspend { versionInfo ->
            // version_type이 android인 첫 항목을 찾음
            val serverData = versionInfo.versionData.find { it.version_type == "android" }
                ?: throw Exception("버전 정보를 가져오지 못했습니다.")

            // 1. 버전 문자열을 '.'으로 나누어 각 부분을 Int로 변환 (실패 시 0)
            val myVer = myVersion.split(".").map { it.toIntOrNull() ?: 0 }
            // The parts are compared in order, so "1.2.10" is above "1.2.9" and below "1.3"; an
            // unparsable part or a missing version counts as 0.
            val svVer = serverData.version_name?.split(".")?.map { it.toIntOrNull() ?: 0 } ?: listOf(0)
            val order = (0 until maxOf(myVer.size, svVer.size))
                .map { myVer.getOrElse(it) { 0 }.compareTo(svVer.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0

            ErrorLogger.log("[20220315] myVersion : $myVer, svVersion : $svVer")

            // 2. 비교 로직
            if (order < 0) {
                // 서버가 더 높음 (업데이트 필요 상태)
                val msg = serverData.msg
                val ver = serverData.version_name
                // Only is_require equal to 1 forces the update; any other value, null included,
                // gives an optional one.
                if (serverData.is_require == 1) {
                    emit(VersionUpdateState.Required(msg, ver))
                } else {
                    emit(VersionUpdateState.Optional(msg, ver))
                }
            } else {
                // 내가 서버보다 같거나 높음
                emit(VersionUpdateState.UpToDate)
            }
        }.isErrorSuspend { e ->
            throw e
        }
    }.flowOn(Dispatchers.IO)
}
