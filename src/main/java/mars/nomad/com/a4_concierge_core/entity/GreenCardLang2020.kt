/*
 * Holds a green card title for one lang_type, keyed by greencard_seq, storable through LitePal and
 * serializable.
 */
package mars.nomad.com.a4_concierge_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class GreenCardLang2020(var greencard_seq: Int
                             , var lang_type: String?
                             , var greencard_title: String?): DataSupport(), Serializable {
}
