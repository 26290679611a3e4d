/*
 * An open, Serializable image URL holder that LitePal can persist through DataSupport.
 */
package mars.nomad.com.dowhatuser_common.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

open class ScrollableImage(open val imageUrl : String) : DataSupport(), Serializable
