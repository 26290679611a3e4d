/*
 * ViewModel exposing a GetVersionUseCase and a VersionDelegate as public properties, with no logic
 * of its own.
 */
package version.viewmodel

import androidx.lifecycle.ViewModel
import com.torbezo.mars.messengerv2_version.data.GetVersionUseCase
import com.torbezo.mars.messengerv2_version.delegate.VersionDelegate

class VersionViewModel(
    val loadVersionInfo : GetVersionUseCase,
    val versionDelegate: VersionDelegate
) : ViewModel()
