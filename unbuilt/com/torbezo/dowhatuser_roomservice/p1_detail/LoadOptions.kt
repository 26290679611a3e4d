/*
 * Fetches the target's options from the server and hands each result to LoadOptionCollector.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import mars.nomad.com.a5_roomservice_core.entity.RoomService

/**
 * 서버 옵션 옵저빙
 */
suspend fun RoomServiceDetailDialog.loadOptionsFromServer(target: RoomService) {
    viewModel.loadOptions.run {
        // Errors are shown localized on the fragment and end the collection without rethrowing.
        repository.fetchOptions(target.roomservice_seq).catch { fragment.showErrorMessage(LanguageUtils.localizeException(it)) }.collect(LoadOptionCollector(this@loadOptionsFromServer, target))
    }
}
