/*
 * Declares check-in and settings operations; QR check-in emits a String, while the auto check-in
 * calls and the checked-in query return Flows with no element type.
 */
package mars.nomad.com.dowhatuser_common.repository;

public abstract interface SettingsRepository {
    public abstract void clearSettings();

    public abstract kotlinx.coroutines.flow.Flow isUserCheckedIn();

    public abstract kotlinx.coroutines.flow.Flow tryAutoCheckInAsUser();

    public abstract kotlinx.coroutines.flow.Flow<String> checkInAsUser(String qrCode, boolean isTempCheckIn);

    public abstract kotlinx.coroutines.flow.Flow tryAutoCheckInAsUserTemp();
}
