/*
 * Keeps closed-day strings per room service category in LitePal, with a category lookup and a
 * delete of every row.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class OutletClosedDay(var roomServiceCategorySeq: Int = 0,
                           var closedDay: String = "") : DataSupport(),Serializable{
    companion object{

        fun getData(categorySeq: Int): List<OutletClosedDay> {
            return DataSupport.where("roomServiceCategorySeq = ?", categorySeq.toString()).find(OutletClosedDay::class.java)
        }

        /**
         * Removes the rows of every category at once.
         */
        fun wipeData(){
            DataSupport.deleteAll(OutletClosedDay::class.java)
        }
    }
}
