/*
 * Holds one language's texts for a concierge entry, keyed by concierge_seq and lang_type; it is
 * storable through LitePal's DataSupport, serializable, and usable as an ITabletLanguage.
 */
package mars.nomad.com.a4_concierge_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage

import java.io.Serializable

import org.litepal.crud.DataSupport

data class  ConciergeLang2020 (val concierge_seq:Int
                               , val lang_type:String?
                               , val concierge_name:String?
                               , val concierge_contents:String?
                               , val automatic_response:String?
                               , val order_hint:String?  ) : DataSupport() ,Serializable, ITabletLanguage {
    /**
     * Gives lang_type as the language key, so it returns null when lang_type is unset.
     */
    override fun getTLangType(): String? {
        return lang_type
    }
}
