/*
 * Holds one timestamp string as a LitePal-persistable record that also implements Serializable, so
 * it can be stored or passed between components.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable
import org.litepal.crud.DataSupport

data class DbTouchLog(var lastTouchDateTime: String) : DataSupport(), Serializable {
    override fun toString(): String {
        return "DbTouchLog(lastTouchDateTime=$lastTouchDateTime)"
    }

    companion object {
    }

}
