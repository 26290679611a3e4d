/*
 * Forwards the scanned code and the temporary-check-in flag unchanged to
 * SettingsRepository.checkInAsUser and returns whatever it returns.
 */
package ci

import mars.nomad.com.dowhatuser_common.repository.SettingsRepository

/**
 * Checks the guest in to a room through the check-in repository; the flow ends with the error
 * when the server refuses the code.
 */
class SessionManager(private val repository: SettingsRepository) {
    fun checkInAsUser(qrCode: String, isTempCheckIn: Boolean) = repository.checkInAsUser(qrCode, isTempCheckIn)
}
