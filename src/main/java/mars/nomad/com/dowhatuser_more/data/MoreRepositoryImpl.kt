/*
 * Implements MoreDataSource over UserSettingsService. Each method returns a cold flow that makes
 * one API call on the IO dispatcher. A response that fails errorValidCheck becomes a thrown mapped
 * error; any other response emits one value.
 */
package mars.nomad.com.dowhatuser_more.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import app.usersettings.UserSettingsService

class MoreRepositoryImpl(
    private val mApi             : UserSettingsService,
    private val networkController: UserNetworkController
) : MoreDataSource {

    override fun getAlarmSetting(): Flow<String> = flow {
        try {
            val response = mApi.getPushSet()
            // The check runs before emitting, so a collector gets either one value or the mapped
            // exception, never both.
            if (response.errorValidCheck()) {
                throw ErrorResponseMapper.mappingError(response.response)
            }
            // Falls back to an empty string when the response has no pushSet.
            emit(response.pushSet ?: "")
        } catch (e: Exception) {
            throw e
        }
    }.flowOn(Dispatchers.IO)

    override fun changeLanguage(language: String): Flow<Unit> = flow {
        try {
            // The language string is sent to setLanguage as given.
            val response = mApi.setLanguage(language)
            if (response.errorValidCheck()) {
                throw ErrorResponseMapper.mappingError(response.response)
            }
            emit(Unit)
        } catch (e: Exception) {
            throw e
        }
    }.flowOn(Dispatchers.IO)

    override fun changeAlarmSetting(pushSet: Int): Flow<Unit> = flow {
        try {
            val response = mApi.setPushSet(pushSet)
            if (response.errorValidCheck()) {
                throw ErrorResponseMapper.mappingError(response.response)
            }
            emit(Unit)
        } catch (e: Exception) {
            throw e
        }
    }.flowOn(Dispatchers.IO)
}
