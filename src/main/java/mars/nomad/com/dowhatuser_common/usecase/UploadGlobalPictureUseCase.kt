/*
 * Passes a picture upload to CommonRepository.
 */
package mars.nomad.com.dowhatuser_common.usecase

import mars.nomad.com.dowhatuser_common.repository.CommonRepository

/** Uploads a picture and its thumbnail to the file server. */
class UploadGlobalPictureUseCase(private val repository: CommonRepository) {
    /**
     * filePath becomes the repository's sourceType argument, and thumbPath becomes its path.
     */
    fun uploadPicture(filePath: String, thumbPath: String) = repository.uploadGlobalPicture(filePath, thumbPath)
}
