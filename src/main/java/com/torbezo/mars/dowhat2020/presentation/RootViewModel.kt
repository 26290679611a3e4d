package com.torbezo.mars.dowhat2020.presentation

import androidx.lifecycle.ViewModel
import ci.SessionManager
import com.torbezo.mars.messengerv2_version.delegate.VersionDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.global.PushNotifier
import repository.SettingsRepository
import wg.PreferenceStore
import wg.ResourceProvider

class RootViewModel(
    val myInfo: UserSession,
    val pushUtil: PushNotifier<Any>,
    val userNetworkController: UserNetworkController,
    val iVersionDelegate: VersionDelegate,
    val useCaseCacheAndReturnImageHeaderList: SettingsRepository,
    val useCaseCheckInAsUser: SessionManager,
    val useCaseGetDowhatPopupEventFromServer: ResourceProvider,
    val useCaseGetDowhatPopupEventFromDb: PreferenceStore
) : ViewModel() {


    // Loads the cached popups, passes them to the server lookup and emits a copy of the result;
    // errors from either flow are rethrown unchanged.
    fun loadPopup(): Flow<List<DbPopupEvent>> = flow<List<DbPopupEvent>> {
        // Each cached list starts a server fetch whose results are fully collected before the next
        // cached list is handled. If the cache flow never completes, neither does this flow. Every
        // server result is emitted, so one cached list can produce several emissions. flowOn moves
        // only this upstream work to Dispatchers.IO, and the caller still collects in its own context.
        useCaseGetDowhatPopupEventFromDb.repository.loadDowhatPopupEventFromDb()
            .catch { throwable ->  throw  throwable }
            .collect{ tPopups ->
                useCaseGetDowhatPopupEventFromServer.repository.loadDoWhatPopupEventFromServer(tPopups)
                    .catch { throwable ->  throw  throwable }
                    .collect(ListCopyCollector<DbPopupEvent>(this))
            }
    }.flowOn(Dispatchers.IO)

}
