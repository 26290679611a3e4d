package mars.nomad.com.messengerv2_common.file

import com.torbezo.mars.http.HttpResponse

class UploadChunkResponse : HttpResponse() {
    /**
     * Fields are nullable because any may be absent in the server reply.
     */
    var file_seq: Int? = 0 // 파일 시퀀스
    var file_full: String? = null // 파일 full path
    var chunck_index: Int? = 0 // 수신받은 파일 청크 index번호
    var thumb_path: String? = null // 썸네일 경로
    var FTCCode: String? = null

    override fun toString(): String {
        return "UploadChunkResponse(file_seq=$file_seq, file_full=$file_full, chunck_index=$chunck_index, thumb_path=$thumb_path, FTCCode=$FTCCode)"
    }
}
