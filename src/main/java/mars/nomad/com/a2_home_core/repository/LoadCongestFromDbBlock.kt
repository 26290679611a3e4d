/*
 * Reads the stored DbCongest rows for the current display language from the LitePal database and
 * emits them once, sorted by order_num.
 */
package mars.nomad.com.a2_home_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbCongest
import org.litepal.crud.DataSupport
import com.torbezo.al4_languagepack.value.LanguageUtils

internal class LoadCongestFromDbBlock {

    suspend fun invoke(flow: FlowCollector<List<DbCongest>>) {
        // A null query result becomes an empty list, so the collector still gets one emission.
        flow.emit(
            DataSupport.where(
                "langType = ?",
                LanguageUtils.getLanguageDisplayName(null)
            ).find(DbCongest::class.java)?.sortedWith(CongestServerOrderComparator()) ?: emptyList()
        )
    }
}
