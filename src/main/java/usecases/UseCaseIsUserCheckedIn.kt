package usecases

import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Holds the guest's session for the splash screen; adds no steps of its own.
 */
class UseCaseIsUserCheckedIn(val session: UserSession)
