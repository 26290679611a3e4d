/*
 * Emits one FileUploadResult made from an upload response: the file sequence, plus a path formed
 * by joining file_path and file_name.
 */
package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.UploadPictureResponseModel
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult

internal suspend fun FlowCollector<FileUploadResult>.emitProfileUploadResult(model: UploadPictureResponseModel) {
    emit(FileUploadResult(model.file_seq, model.file_path + model.file_name))
}
