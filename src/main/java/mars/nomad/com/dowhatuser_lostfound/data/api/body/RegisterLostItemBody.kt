package mars.nomad.com.dowhatuser_lostfound.data.api.body

import java.io.Serializable

/**
 * 분실물 습득 등록 데이터
 */
data class RegisterLostItemBody(
    var companySeq: Int,
    var hotelSeq: Int,
    var buildingSeq: Int,
    var floorSeq: Int,
    var roomSeq: Int,
    var customerSeq: Int,
    var memo: String,
    var lfCatSeq: Int?,
    var fileSeqs: String
) : Serializable
