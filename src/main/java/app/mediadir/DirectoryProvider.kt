/*
 * Declares one lookup that returns media folders as ImageDirCache entries inside an ApiResult.
 */
package app.mediadir

import mars.nomad.com.l8_datamodel.db.ImageDirCache
import result.ApiResult

/** The device's picture and video folders of a type (IMG, MOV or BOTH), from the cache unless [reset]. */
interface DirectoryProvider {
    fun listDirectories(type: String, reset: Boolean): ApiResult<List<ImageDirCache>>
}
