package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

/** The file server's answer to an image upload: the stored file's number, folder, name, full paths and extension. */
class UploadPictureResponseModel(
    val file_seq: Int = 0,
    val file_path: String = "",
    val file_name: String = "",
    val file_full: String = "",
    val thumb_file_full: String = "",
    val file_extension: String = "",
) : HttpResponse()
