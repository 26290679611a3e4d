/*
 * Read-only per-language name and contents for one traffic entry, keyed by traffic_seq, and usable
 * wherever an ITabletLanguage is expected.
 */
package mars.nomad.com.a8_vehicle_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import org.litepal.crud.DataSupport
import java.io.Serializable

data class TrafficLang2020(
    val traffic_seq         : Int,
    val lang_type           : String?,
    val traffic_name        : String?,
    val traffic_contents    : String?
):DataSupport(), Serializable , ITabletLanguage{
    /**
     * Returns lang_type unchanged, so it may be null.
     */
    override fun getTLangType(): String? = lang_type

}
