package version.viewmodel

import androidx.lifecycle.ViewModel
import com.torbezo.mars.messengerv2_version.data.GetVersionUseCase
import com.torbezo.mars.messengerv2_version.delegate.VersionDelegate

/**
 * Both collaborators are passed in through the constructor rather than created here.
 */
class VersionViewModel(
    private val useCaseLoadVersionInfo : GetVersionUseCase,
    private val versionDelegate: VersionDelegate
) : ViewModel()
