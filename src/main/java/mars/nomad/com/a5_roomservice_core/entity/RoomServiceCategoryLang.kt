/*
 * Stores one room service category's name for one language as a LitePal-persisted, serializable
 * row.
 */
package mars.nomad.com.a5_roomservice_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage

import java.io.Serializable

import org.litepal.crud.DataSupport

data class RoomServiceCategoryLang(
    var roomservice_category_seq:Int,
    var lang_type:String? ,
    var category_name:String?
): DataSupport(), Serializable, ITabletLanguage
{
    // Returns lang_type unchanged, including null.
    override fun getTLangType(): String? {
        return lang_type
    }
}
