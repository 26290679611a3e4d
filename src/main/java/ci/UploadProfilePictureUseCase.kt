package ci

import mars.nomad.com.dowhatuser_common.repository.CommonRepository

/** Holds the common repository that uploads a profile picture; commonModule provides it. */
class UploadProfilePictureUseCase(val repository: CommonRepository)
