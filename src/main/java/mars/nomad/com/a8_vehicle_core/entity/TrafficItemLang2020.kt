/*
 * Read-only per-language name for one item, linked to it by traffic_item_seq; LitePal-persistable
 * and Serializable.
 */
package mars.nomad.com.a8_vehicle_core.entity

import org.litepal.crud.DataSupport
import java.io.Serializable

data class TrafficItemLang2020(
    val traffic_item_seq    : Int,
    val lang_type           : String?,
    val item_name           : String?
):DataSupport(), Serializable
