/*
 * Persisted member record whose card list comes either from the in-memory list or from JSON stored
 * in list_db; getFirst reads the first stored row.
 */
package mars.nomad.com.dowhatuser_common.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable

import org.litepal.crud.DataSupport

data class CondoMember(
        var molId: String? = "",
        var custNo: String? = "",
        var contManYn: String? = "",
        var list_db: String? = "") : Serializable, DataSupport() {

    var list: List<CondoMemberCard>? = emptyList()

    // Falls back to the JSON stored in list_db when no cards are loaded.
    fun getUiList(): List<CondoMemberCard>? {
        // Null and empty both count as not loaded, so the default emptyList still leads to the
        // JSON parse.
        return if (list.isNullOrEmpty()) {
            Gson().fromJson<List<CondoMemberCard>>(list_db, object : TypeToken<List<CondoMemberCard>>() {}.type)
        } else list ?: emptyList()
    }

    companion object {
        fun getFirst(): CondoMember? {
            return DataSupport.findFirst(CondoMember::class.java)
        }
    }
}
