/*
 * Fetches app data from the API on the IO dispatcher, picks the version entry whose version_type
 * matches a fixed decoded key, and passes it to a VersionUpdateCollector. That collector compares
 * it with localAppVersion and emits a state into the caller's collector. Inside the upstream
 * block, every failure (an error result, an empty list or no match) ends in the one generic
 * exception at the bottom. The outer catch then replaces anything that escapes collection with a
 * fixed message.
 */
package mars.nomad.com.dowhatuser_common.repository

import result.ApiResult
import decoder.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.datamodel.UserVersion
import wrapper.ResponseWrapper

internal suspend fun CommonRepositoryImpl.checkVersionUpdateFlow(
    localAppVersion: String,
    collector: FlowCollector<CommonRepository2.CommonState>
) {
    try {
        val versionFlow = flow<UserVersion> {
            try {
                val result = ResponseWrapper(api.getAppData()).toResult()
                if (result is ApiResult.Success) {
                    val versionList = result.data.versionData
                    if (versionList.isEmpty()) {
                        throw Exception(StringDecoder.decode("WyIOWrlk1kOFMwgq5HXUwEBn3LR19SbeNrZYLG4fM5BfGa27XmgDeGrVV2//qX4BMyX5A+Zbj0y+GuZhx4B/yHiEA=="))
                    }
                    val matchedVersion = versionList.firstOrNull { it.version_type!! == StringDecoder.decode("dG59XXTtTeUSb3omO9+2rQ==") }
                        ?: throw Exception(StringDecoder.decode("WyIOWrlk1kOFMwgq5HXUwEBn3LR19SbeNrZYLG4fM5BfGa27XmgDeGrVV2//qX4BMyX5A+Zbj0y+GuZhx4B/yHiEA=="))

                    emit(matchedVersion)
                    // Returning here skips the generic throw below, so a successful emit completes
                    // the flow normally.
                    return@flow
                } else if (result is ApiResult.Error) {
                    throw Exception(result.message)
                }
            } catch (e: Exception) {
                // Any failure falls through to the generic error below
            }
            throw Exception(StringDecoder.decode("PY02A2/FSSsp4VT3chwXcIvdrLF3qA1cnhsx/c3QFHU="))
        }.flowOn(Dispatchers.IO)

        // Collection runs in the caller's context, and only the upstream block moves to IO.
        versionFlow.collect(VersionUpdateCollector(localAppVersion, collector))
    } catch (e: Exception) {
        throw Exception("Failed to check app version update")
    }
}
