/*
 * Stores directory records (media type, name, path, cover image path) through LitePal and reads
 * them back by type. Every database error is logged and swallowed, so a failed read gives an empty
 * list and a failed save does nothing.
 */
package mars.nomad.com.l8_datamodel.db

import logging.ErrorLogger
import org.litepal.crud.DataSupport
import java.io.Serializable

data class ImageDirCache(
    var dirType : String,
    var directoryName : String ,
    var directoryPath : String,
    var titleImgPath : String
) : DataSupport(), Serializable {

    companion object{

        const val DIRTYPE_IMG = "IMG"
        const val DIRTYPE_MOV = "MOV"
        const val DIRTYPE_BOTH = "BOTH"

        fun listByType(type : String) : MutableList<ImageDirCache>{
            try {
                // BOTH is a query mode and is not compared with stored dirType values; any other
                // string, even an unknown one, goes through the where filter.
                return if(type == DIRTYPE_BOTH) DataSupport.findAll(ImageDirCache::class.java)
                else DataSupport.where("dirType = ?",type).find(ImageDirCache::class.java)
            }catch (e : Exception){
                ErrorLogger.instance.error(e,"")
                return mutableListOf()
            }
        }

        fun saveDir(dir : ImageDirCache){
            try {
                // A row with the same type and path is updated rather than duplicated, so one path
                // saved as IMG and as MOV gives two rows.
                dir.saveOrUpdate("dirType = ? AND directoryPath = ?",dir.dirType,dir.directoryPath)
            }catch (e : Exception){
                ErrorLogger.instance.error(e,"")
            }
        }

    }
}
