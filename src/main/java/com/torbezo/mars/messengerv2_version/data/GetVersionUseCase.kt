/*
 * Runs the version check as a use case. It passes the caller's own version string unchanged to
 * VersionRepository.loadVersionInfo and returns that repository's VersionUpdateState flow as it
 * is.
 */
package com.torbezo.mars.messengerv2_version.data

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import ef.VersionUpdateState
import kotlinx.coroutines.flow.Flow

/**
 * Version UseCases
 */

class GetVersionUseCase(val repository: VersionRepository) :
    BaseUseCaseFlowWithObject<String, VersionUpdateState>() {

    override fun onExecuteNewUseCaseFlow(objectData: String): Flow<VersionUpdateState> {
        return repository.loadVersionInfo(objectData) // 전달받은 myVersion을 레포지토리로 넘김
    }
}
