/*
 * Requests a phone number change through the plain InitApi client, emits Unit once if the
 * unwrapped response succeeds, and rethrows its error otherwise.
 */
package mars.nomad.com.a1_init_core.repository

import api.InitApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import response.unwrap

internal suspend fun InitRepositoryImpl.changePhoneNumber(
    phoneNumber: String,
    countryCode: String,
    collector: FlowCollector<Unit>
) {
    // Every plus sign is removed from the country code, so "+82" is sent as "82".
    mApi.createPlainApi(InitApi::class.java)
        .changePhoneNumber(phoneNumber, countryCode.replace("+", ""))
        .unwrap()
        .isSuccessSuspend {
            collector.emit(Unit)
        }.isErrorSuspend {
            throw it
        }
}
