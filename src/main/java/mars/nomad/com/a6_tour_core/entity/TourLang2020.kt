/*
 * Holds the localized text fields of one tour for a single language as a LitePal row. getTLangType
 * returns lang_type, so an entry can be passed wherever ITabletLanguage values are chosen by
 * language.
 */
package mars.nomad.com.a6_tour_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import org.litepal.crud.DataSupport
import java.io.Serializable

data class TourLang2020(
        val tour_seq: Int,
        val lang_type: String?,
        val tour_name: String?,
        val tour_intro: String?,
        val tour_warning: String?,
        val tour_include: String?,
        val tour_pickup: String?,
        val tour_rest: String?,
        val tour_time: String?,
        val pay_method: String?,
        val tour_address: String?,
        val business_hour: String?
):DataSupport(), Serializable, ITabletLanguage {
    override fun getTLangType() = lang_type
}
