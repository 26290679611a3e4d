/*
 * Holds one language's category name for a tour category as a LitePal row, exposing lang_type
 * through ITabletLanguage so TourCategory.getTourName can pick a matching entry from its langList.
 */
package mars.nomad.com.a6_tour_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import org.litepal.crud.DataSupport
import java.io.Serializable

class TourCategoryLang(var tour_category_seq: Int,
                       var lang_type: String?,
                       var category_name: String?) : DataSupport(), Serializable, ITabletLanguage {

    override fun getTLangType() = lang_type

    override fun toString() = "TourCategoryLang2020{" +
            "tour_category_seq=" + tour_category_seq +
            ", lang_type='" + lang_type + '\''.toString() +
            ", category_name='" + category_name + '\''.toString() +
            '}'.toString()
}
