/*
 * Lists media folders through DirectoryProvider. loadResourceHeaderList asks for both types with a
 * reset and flattens the result; execute passes the ApiResult through unchanged.
 */
package repository

import app.mediadir.DirectoryProvider
import mars.nomad.com.l8_datamodel.db.ImageDirCache
import result.ApiResult

/** The gallery's album list: the device's picture and video folders, scanned afresh. */
class SettingsRepository(private val directoryProvider: DirectoryProvider) {
    /**
     * An Error becomes an empty list here; use execute to see the error itself.
     */
    fun loadResourceHeaderList(): List<ImageDirCache> =
        (directoryProvider.listDirectories(ImageDirCache.DIRTYPE_BOTH, true) as? ApiResult.Success)?.data.orEmpty()

    /** The album list of this kind (the root caches it after login through BaseUseCaseWithTwo.liveInvoke). */
    fun execute(type: String, reset: Boolean): ApiResult<List<ImageDirCache>> = directoryProvider.listDirectories(type, reset)
}
