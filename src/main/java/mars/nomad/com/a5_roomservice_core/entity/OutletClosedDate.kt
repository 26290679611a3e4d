/*
 * Keeps outlet closed dates as LitePal rows per room service category, read back by category and
 * cleared all at once.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class OutletClosedDate (var roomServiceCategorySeq: Int = 0,
                             var closedDate: String = "") : DataSupport(),Serializable{
    companion object{
        /**
         * The category number is passed to the query as a string argument.
         */
        fun getData(categorySeq: Int): List<OutletClosedDate> {
            return DataSupport.where("roomServiceCategorySeq = ?", categorySeq.toString()).find(OutletClosedDate::class.java)
        }

        fun wipeData(){
            DataSupport.deleteAll(OutletClosedDate::class.java)
        }
    }
}
