/*
 * Sends the user name, nickname, optional file sequence and a language display name through
 * InitApi, emitting Unit on success and rethrowing the unwrapped error on failure.
 */
package mars.nomad.com.a1_init_core.repository

import api.InitApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import response.unwrap

internal suspend fun InitRepositoryImpl.changeUserInfoBlock(
    userName: String,
    nickName: String,
    fileSeq: String?,
    collector: FlowCollector<Unit>
) = mApi.createPlainApi(InitApi::class.java)
    .changeUserInfo(
        userName,
        nickName,
        language = LanguageUtils.also {
            it.languageCache
        }.getLanguageDisplayName(lang = null),
        fileSeq
    )
    .unwrap()
    .isSuccessSuspend {
        collector.emit(Unit)
    }.isErrorSuspend {
        // The thrown error propagates out of the emitting flow to whoever collects it.
        throw it
    }
