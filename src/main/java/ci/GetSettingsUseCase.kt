package ci

import mars.nomad.com.dowhatuser_common.repository.SettingsRepository

/** Holds the settings repository; commonModule provides it. */
class GetSettingsUseCase(val repository: SettingsRepository)
