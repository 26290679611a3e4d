/*
 * Holds a restaurant's descriptive texts in one language as a LitePal row, keyed by restaurant_seq
 * and lang_type.
 */
package mars.nomad.com.a7_restaurant_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import org.litepal.crud.DataSupport
import java.io.Serializable

data class RestaurantLang2020 (

    val restaurant_seq: Int,
    val lang_type: String?,
    val restaurant_name: String?,
    val restaurant_intro: String?,
    val restaurant_genre: String?,
    val business_hour: String?,
    val restaurant_rest: String?,
    val restaurant_address: String?,
    val restaurant_addition: String?,
    val restaurant_include: String?,
    val restaurant_warning: String?,
    val pay_method: String?

) : DataSupport(), Serializable, ITabletLanguage{
    /**
     * Returns lang_type unchanged, including null, so callers working through ITabletLanguage get
     * the row's language.
     */
    override fun getTLangType(): String? = lang_type
}
