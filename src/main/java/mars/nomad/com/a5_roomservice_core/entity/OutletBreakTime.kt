/*
 * Keeps outlet break periods as LitePal rows tagged with a room service category number. Companion
 * functions read one category's rows or delete every row.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class OutletBreakTime (
                             var roomServiceCategorySeq: Int = 0,
                             var breaking_day: String = "",
                             var outlet_seq: Int? = null,
                             var breaking_start_time: String? = null,
                             var breaking_end_time: String? = null
): DataSupport(),Serializable{

    companion object{

        fun getData(categorySeq: Int) : List<OutletBreakTime>{
            return DataSupport.where("roomServiceCategorySeq = ?", categorySeq.toString()).find(OutletBreakTime::class.java)
        }

        /**
         * Clears the whole table, not only one category's rows.
         */
        fun wipeData(){
            DataSupport.deleteAll(OutletBreakTime::class.java)
        }
    }

}
