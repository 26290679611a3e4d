package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

/** The file server's answer to an image upload: the stored file's number, folder and name. */
class UploadPictureResponseModel(
    val file_seq: Int = 0,
    val file_path: String = "",
    val file_name: String = "",
) : HttpResponse()
