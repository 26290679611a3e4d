/*
 * Holds one room service item's name, contents, automatic response and order hint in one language,
 * persisted through LitePal.
 */
package mars.nomad.com.a5_roomservice_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage

import java.io.Serializable

import org.litepal.crud.DataSupport

data class RoomServiceLang(
    var roomservice_seq:Int,
    var lang_type:String? ,
    var roomservice_name:String?,
    var roomservice_contents:String?,
    var automatic_response:String?,
    var order_hint:String?
) : DataSupport(), Serializable, ITabletLanguage
{
    // Returns lang_type unchanged, including null.
    override fun getTLangType(): String? {
        return lang_type
    }

    // Overrides the data-class toString, quoting each string field; a null prints as 'null' within
    // quotes.
    override fun toString(): String {
        return "RoomServiceLang{roomservice_seq=$roomservice_seq, lang_type='$lang_type', roomservice_name='$roomservice_name', roomservice_contents='$roomservice_contents', automatic_response='$automatic_response', order_hint='$order_hint'}"
    }
}
