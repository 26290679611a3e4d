/*
 * PromotionItem is a promotion record that LitePal stores in its own table and that is
 * Serializable, and it also builds its own display text. Rows are cached per language and list
 * kind. saveByLangCode replaces the rows that match a langType and internalTypeDb pair, and
 * getCachedList reads them back with the same filter. The UI helpers branch on the string flags
 * pr_type and is_price_vat.
 */
package com.torbezo.dowhatuser_promotion_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import logging.ErrorLogger
import java.io.Serializable
import org.litepal.crud.DataSupport

/**
 * 프로모션 모아보기 데이터
 */
data class PromotionItem (

    var promotion_seq : Int = 0,

    var group_seq : Int = 0,

    var hotel_name: String? = "",

    var pr_title: String? = "",

    var pr_sub_title: String? = "",

    var pr_intro: String? = "",

    var reservation_start_date: String? = "",

    var reservation_end_date: String? = "",

    var file_path: String? = "",

    var thumb_file_path: String? = "",

    var visit_start_date: String? = "",

    var visit_end_date: String? = "",

    var pr_type: String? = "",

    var is_like: Int? = 0,

    var is_wish: Int? = 0,

    var langType : String? = "",

    var price : Long = 0,

    var is_price_vat: String? = "0",

    var reservation_url: String? = "",

    var hotel_seq: Int? = 0,

    var notice: String? = "",

    /*
     * 0번 popular
     * 1번 group
     */
    var internalTypeDb : Int = PROMOTION_ITEM_TYPE_POPULAR

) : DataSupport(), Serializable {

    /**
     * 예약기간과 투숙기간 문구 생성
     */
    fun getReservationString(): String {
        // Each part reads as label, start, "~", end; with both periods set, the result is two
        // lines.
        var reservationPeriod = ""

        // One non-blank end is enough to emit the line, and the other end is inserted as it
        // stands.
        if (reservation_start_date.isNotBlankText() || reservation_end_date.isNotBlankText()) {
            reservationPeriod =
                LanguageUtils.getLocalizedText("myhotel_18_promotion_39", "예약기간") + " " + reservation_start_date + "~" + reservation_end_date
        }

        if (visit_start_date.isNotBlankText() || visit_end_date.isNotBlankText()) {

            // The break is added only after an existing reservation line, so output with only a
            // visit period has no leading newline.
            if (reservationPeriod.isNotBlankText()) {
                reservationPeriod += "\n"
            }

            reservationPeriod +=
                LanguageUtils.getLocalizedText("myhotel_18_promotion_40", "투숙기간") + " " + visit_start_date + "~" + visit_end_date
        }

        return reservationPeriod
    }

    fun getEventTypeUiString(): String {
        // Any pr_type other than exactly "PROMOTION", including null or empty, takes the package
        // branch.
        return if (isPromotionType()) {
            LanguageUtils.getLocalizedText("myhotel_18_promotion_37", "프로모션")
        } else {
            LanguageUtils.getLocalizedText("myhotel_18_promotion_38", "패키지")
        }
    }

    fun getEventTypeUiColorParseString(): String {
        return if (isPromotionType()) {
            "#a4ff04"
        } else {
            "#04fff6"
        }
    }

    //프로모션 인지 확인
    fun isPromotionType(): Boolean = pr_type == "PROMOTION"

    //세금 포함가격 인지 확인 메소드
    fun isIncludeTax(): Boolean = is_price_vat == "1"

    companion object {

        /**
         * These values go into internalTypeDb so that the popular and group lists share one table.
         */
        const val PROMOTION_ITEM_TYPE_POPULAR = 0
        const val PROMOTION_ITEM_TYPE_GROUP = 1

        /**
         * LitePal takes where arguments as strings, so internalTypeDb is converted before it is
         * bound.
         */
        fun getCachedList(langType: String, internalTypeDb: Int): List<PromotionItem> =
            DataSupport
                .where("langType = ? AND internalTypeDb = ?", langType, internalTypeDb.toString())
                .find(PromotionItem::class.java) ?: emptyList()

        /**
         * The delete uses the arguments, but the saved rows keep each item's own langType and
         * internalTypeDb, so these must match or getCachedList won't find them. Exceptions are
         * caught, so the method returns normally and the delete may already have run.
         */
        fun saveByLangCode(langType: String, internalTypeDb: Int, list: MutableList<PromotionItem>) {
            try {
                //기존데이터 제거
                DataSupport.deleteAll(PromotionItem::class.java, "langType = ? AND internalTypeDb = ?", langType, internalTypeDb.toString())
                //새롭게 받아온 데이터 추가
                DataSupport.saveAll(list)
            } catch (e: Exception) {
                // 저장 실패는 무시
                ErrorLogger
            }
        }
    }

}
