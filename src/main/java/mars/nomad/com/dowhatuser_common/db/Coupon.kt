/*
 * Coupon record stored through LitePal's DataSupport and Serializable, built from coupon issue and
 * use fields in the constructor. It adds two lists that LitePal leaves out of the table, and two
 * getters that reformat the stored start and end times for display.
 */
package mars.nomad.com.dowhatuser_common.db

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.io.Serializable
import mars.nomad.com.dowhatuser_common.datamodel.Target
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import org.litepal.annotation.Column
import org.litepal.crud.DataSupport

data class Coupon (
    var contents: String?,
    //쿠폰내용
    var coupon_log_seq: Int,
    //쿠폰사용및 발급로그 시퀀스
    var coupon_name: String?,
    //쿠폰이름
    var coupon_seq: Int,
    //쿠폰등록 시퀀스
    var customer_coupon_seq: Int,
    //회원 쿠폰등록 시퀀스
    var discount: Int,
    //할인
    var discount_type: String?,
    //할인타입
    var end_time: String?,
    //쿠폰 종료일시
    var is_use: Int,
    //쿠폰사용여부
    var item_target_type: String?,
    //적용메뉴
    var order_seq: Int,
    //호텔 주문코드 시퀀스
    var start_time: String?,
    //쿠폰 시작일시
    var use_date: String?,
    //쿠폰사용일시
    var minimun_amount: String?,
    //기준금액
    var is_unlimit: Int,
    var recv_target: String?, //회원구분
    var recv_target_type: String?, //회원 타입
    var isSelected: Boolean = false,
    var file_path_android: String? = "",
    var langType: String? = "",
    var company_seq: Int? = null,
    var hotel_seq: Int? = null,
    var use_day: String? = null,
    var voucher_type: String? = null
) : DataSupport(),Serializable {

    /**
     * Has no ignore annotation, so unlike the two lists below LitePal maps it to a column.
     */
    var targetItem: Int = 0

    /**
     * ignore = true keeps LitePal from mapping this list, so it lives only in memory and is not
     * saved with the row.
     */
    @Column(ignore = true)
    var target_list: List<Target> = ArrayList()

    @Column(ignore = true)
    var file_list = listOf<CommonGalleryDataModel>()



    companion object{



    }

    val formattedEndDateForSeolhaeone: String
        get() {
            // Converts end_time from DateUtils.todayFormat to DateUtils.shortDate; on any
            // exception it returns the raw end_time, or an empty string if null.
            return try {
                DateUtils.convertDateFormat(
                    this.end_time, DateUtils.todayFormat,
                    DateUtils.shortDate
                )
            } catch (e: Exception) {
                this.end_time ?: ""
            }
        }
    /**
     * Same conversion and fallback as the end date, applied to start_time.
     */
    val formattedStartDateForSeolhaeone: String
        get() {
            return try {
                DateUtils.convertDateFormat(
                    this.start_time,
                    DateUtils.todayFormat,
                    DateUtils.shortDate
                )
            } catch (e: Exception) {
                this.start_time ?: ""
            }
        }

}
