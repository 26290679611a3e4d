package ci

import mars.nomad.com.dowhatuser_common.repository.SettingsRepository

/** Its callers run repository.tryAutoCheckInAsUser() themselves. */
class TryAutoCheckInAsUserUseCase(val repository: SettingsRepository)
