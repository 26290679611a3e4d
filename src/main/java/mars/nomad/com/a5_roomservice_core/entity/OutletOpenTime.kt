/*
 * Keeps outlet opening hours as LitePal rows tagged with a room service category. Companion
 * functions fetch one category's rows or wipe the table.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class OutletOpenTime (var roomServiceCategorySeq: Int = 0,
                           var outlet_seq: Int? = null,
                           var avail_day: String? = null,
                           var avail_open_time: String? = null,
                           var avail_close_time: String? = null) : DataSupport(),Serializable{

    companion object{

        fun getData(categorySeq: Int): List<OutletOpenTime> {
            return DataSupport.where("roomServiceCategorySeq = ?", categorySeq.toString()).find(OutletOpenTime::class.java)
        }

        fun wipeData(){
            DataSupport.deleteAll(OutletOpenTime::class.java)
        }
    }


}
