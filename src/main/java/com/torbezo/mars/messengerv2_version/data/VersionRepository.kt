package com.torbezo.mars.messengerv2_version.data

import kotlinx.coroutines.flow.Flow
import state.VersionUpdateState

/** Compares the installed version with the one the server offers. */
interface VersionRepository {
    fun loadVersionInfo(myVersion: String): Flow<VersionUpdateState>
}
