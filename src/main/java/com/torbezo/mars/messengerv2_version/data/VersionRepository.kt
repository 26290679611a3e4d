/*
 * Contract for comparing the installed version string with the server's, reporting the outcome as
 * a flow.
 */
package com.torbezo.mars.messengerv2_version.data

import ef.VersionUpdateState
import kotlinx.coroutines.flow.Flow

interface VersionRepository {
    /** Compares [myVersion] with the server's Android version. */
    fun loadVersionInfo(myVersion: String): Flow<VersionUpdateState>
}
