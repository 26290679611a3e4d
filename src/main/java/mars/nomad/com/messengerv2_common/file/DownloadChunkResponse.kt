/*
 * Response model for a chunked download, holding the whole file's size and the size of the chunk
 * received.
 */
package mars.nomad.com.messengerv2_common.file

import com.torbezo.mars.http.HttpResponse

class DownloadChunkResponse : HttpResponse() {
    var fileSize: Long = 0L // 전체파일 사이즈
    var chunkSize: Long = 0L // 받은 청크사이즈

    override fun toString(): String {
        return "DownloadChunkResponse(fileSize=$fileSize, chunkSize=$chunkSize)"
    }
}
