package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable
import org.litepal.crud.DataSupport

//현장(회사)
data class CompanyData2020 (
    var company_address : String? = "", //현장 주소
    var company_logo : String? = "", //로고 경로 (/회사코드/업체로고+업체코드.png)
    var company_name : String? = "", //현장 명
    var company_seq : Int = 0, //현장코드(부서코드)
    var company_status : Int = 0, //사업상태 1: 인증 0: 취소
    var director_email : String? = "", //책임자 이메일 주소
    var director_mobile : String? = "", //책임자 핸드폰 번호
    var director_name : String? = "", //책임자이름
    var director_tel: String? = "", //책임자 연락처
    var in_charge_email : String? = "", //담당자 이메일 주소
    var in_charge_mobile : String? = "", //담당자 핸드폰 번호
    var in_charge_name : String? = "", //담당자 이름
    var in_charge_tel : String? = "", //담당자 연락처
    var logo_full_path : String? = "", //로고 full path
    var mod_date : String? = "", //수정날짜
    var post_code : String? = "", //우편번호
    var reg_date : String? = "" //등록 날짜
) : DataSupport(), Serializable {
    /**
     * The empty companion object lets extension functions and properties be declared on
     * CompanyData2020.Companion and called as CompanyData2020.name() without adding members here.
     * Companion state is static, so it is not among the fields LitePal stores or Serializable
     * writes.
     */
    companion object
}
