package mars.nomad.com.a2_home_core.db

import androidx.annotation.Keep

import java.io.Serializable

import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

import org.litepal.crud.DataSupport

/**
 * Stored through LitePal via DataSupport and passed whole as Serializable. Keep holds the field
 * names, which the table columns and any name-based mapping rely on.
 */
@Keep
data class DbNotice2020(
    var notice_seq: Int              // sequence
    , var company_seq: Int             // 회사 sequence
    , var hotel_seq: Int               // 호텔 sequence
    , var title: String?                // 제목
    , var contents: String?             // 소개 및 요약 내용
    , var url: String?                  // 해당 배너 클릭시 이동할 url
    , var order_num: Int               // 배너 순서
    , var contents_type: String?        // 하단 내용 타입
    , var type: String?                 // 공지 타입
    , var room_range: String?       // 배정한 객실번호들
    , var status: Int                 // 상태
    , var show_status: Int            // 사용자 상태
    , var start_date: String?           // 적용 시작일
    , var end_date: String?             // 적용 종료일
    , var reg_date: String?             // 등록일
    , var mod_date: String?             // 수정일
    , var isSelected: Boolean = false
    , var langType: String? = ""        // 공지사항 언어
    , var file_path_android: String? = ""
) : DataSupport(), Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it. Two
     * notices that differ only in their files compare equal. Starts as an empty list, never null.
     */
    var file_data: List<CommonGalleryDataModel> = ArrayList()

    companion object
}
