package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

/**
 * Implements Serializable so it can be passed whole between components. Every field has a default,
 * so an empty instance is valid; nullable fields may be null even with those defaults.
 */
data class UserVersion (
    /*
        * version_seq: 버전 번호
        * version_type: 기기의 운영체제 구분
        * version_name: APP의 버전 이름
        * message: 해당 version의 업데이트 message
        * reg_date:  해당 version이 등록된 날짜
        * is_require: 해당 version update 필요 여부
        * */
    var company_seq:Int =0,
    var hotel_seq:Int =0,
    var message:String? ="",
    var is_require:Int? =0,
    var reg_date:String? ="",
    var version_name:String? ="",
    var version_seq:Int? =0,
    var version_type:String? =""):Serializable
