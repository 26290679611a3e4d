/*
 * Wraps a single show flag in a Serializable data class that LitePal can store.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import org.litepal.crud.DataSupport

data class HotelServicePopup(
    var isShow: Boolean,
) : DataSupport(), Serializable {
    companion object
}
