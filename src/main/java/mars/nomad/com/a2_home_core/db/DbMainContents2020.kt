package mars.nomad.com.a2_home_core.db

import java.io.Serializable

import org.litepal.crud.DataSupport

/**
 * Persisted through LitePal as a DataSupport row and Serializable so it can travel in a Bundle or
 * Intent; every constructor parameter is a var, so equals and hashCode follow any later change.
 * Most text fields are nullable with no default, so callers must pass them explicitly, while
 * langType alone defaults to an empty string.
 */
data class DbMainContents2020(
    var main_contents_seq: Int,                                      //메인 컨텐츠 순번
    var company_seq: Int,                                            //회사 순번
    var hotel_seq: Int,                                              //호텔 순번
    var reg_date: String?,                                           //등록 날짜
    var mod_date: String?,                                           //수정 날짜
    var file_path: String?,                                          //파일 경로
    var file_name: String?,                                          //파일 명
    var main_contents_range: String?,                                //노출범위
    var type: String?,                                               //등록타입
    var main_contents_type: String?,                                 //메인 컨텐츠 타입
    var url_path: String?,
    var exposure_time: Int,                                          //노출시간
    var start_date: String?,                                         //시작 날짜
    var end_date: String?,                                           //종료 날짜
    var exposure_setup: Int,                                         //노출설정
    var order_num: Int,                                              //순서
    var main_contents_status: Int,                                   //메인 컨텐츠 상태
    var exposure_cnt: Int,                                           //노출수
    var click_cnt: Int,                                              //클릭수
    var remoteFilePath: String?,                                     //원격파일링크
    var main_contents_name: String?,                                 //이름
    var thumb_full_path: String?,                                    //썸네일 풀 url
    var file_full_path: String?,                                     //파일 풀 url
    var redirect_type: String?,                                      //리다이렉트 타입
    var redirect_key: Int?,                                          //리다이렉트 연동 키값
    var langType: String? = ""
) : DataSupport(), Serializable {

    // Left empty so other code can attach extension functions to DbMainContents2020.Companion.
    companion object
}
