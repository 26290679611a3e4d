/*
 * Holds one category's name in one language as a LitePal row, exposing lang_type through
 * ITabletLanguage.
 */
package mars.nomad.com.a7_restaurant_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import org.litepal.crud.DataSupport
import java.io.Serializable

data class RestaurantCategoryLang2020(

    val restaurant_category_seq: Int,
    val lang_type: String?,
    val category_name: String?

): DataSupport(), Serializable, ITabletLanguage {
    override fun getTLangType(): String? = lang_type
}
