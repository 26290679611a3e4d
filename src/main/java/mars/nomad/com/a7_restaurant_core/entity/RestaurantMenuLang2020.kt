/*
 * Holds one translated name and intro for a menu item as a LitePal row, keyed by
 * restaurant_menu_seq and a language type. Through ITabletLanguage it exposes lang_type, so
 * LanguageUtils.findCurrentTabletLanguage can pick the entry for the current language, and
 * RestaurantMenu2020 then reads its text.
 */
package mars.nomad.com.a7_restaurant_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import java.io.Serializable
import org.litepal.crud.DataSupport

data class RestaurantMenuLang2020(
    val restaurant_menu_seq: Int,
    val lang_type: String?,
    val menu_name: String?,
    val menu_intro: String?
) : DataSupport(), Serializable, ITabletLanguage {

    override fun getTLangType(): String? {
        return lang_type
    }

    override fun toString(): String {
        return "RestaurantMenuLang2020(" +
                "restaurant_menu_seq=$restaurant_menu_seq, " +
                "lang_type=$lang_type, " +
                "menu_name=$menu_name, " +
                "menu_intro=$menu_intro" +
                ")"
    }

    /**
     * All four properties decide equality, so two translations for the same menu and language are
     * unequal when their text differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RestaurantMenuLang2020) return false

        if (restaurant_menu_seq != other.restaurant_menu_seq) return false
        if (lang_type != other.lang_type) return false
        if (menu_name != other.menu_name) return false
        if (menu_intro != other.menu_intro) return false

        return true
    }

    override fun hashCode(): Int {
        // Consistent with equals(): it folds the same four fields with a multiplier of 31 and
        // counts null strings as 0.
        var result = restaurant_menu_seq
        result = 31 * result + (lang_type?.hashCode() ?: 0)
        result = 31 * result + (menu_name?.hashCode() ?: 0)
        result = 31 * result + (menu_intro?.hashCode() ?: 0)
        return result
    }
}
