/*
 * Builds the list of media folders from MediaStore for a directory list, with a cache in front of
 * it. listDirectories first tries ImageDirCache.listByType unless reset is set. It falls back to
 * scanImageFolders and scanVideoFolders only when the cache is empty or bypassed. Each scan walks
 * a MediaStore cursor, keeps at most one entry per bucket name among files that still exist on
 * disk, and saves each kept entry with ImageDirCache.saveDir before returning. Failures are logged
 * through ErrorLogger and turned into an empty list or an error result instead of being thrown.
 */
package app.mediadir

import android.annotation.SuppressLint
import android.content.Context
import android.provider.MediaStore
import result.ApiResult
import decoder.StringDecoder
import mars.nomad.com.l8_datamodel.db.ImageDirCache
import logging.ErrorLogger
import java.io.File
import java.util.HashSet

class MediaDirectoryLoader(mContext:Context):DirectoryProvider {
    private val context=mContext

    companion object {
        /**
         * Splits s on the decoded pattern and returns the second-to-last piece. When s yields
         * fewer than two pieces the index goes negative, the exception is logged, and the decoded
         * string itself is returned.
         */
        fun parentDirectoryName(s:String):String{
            var result=StringDecoder.decode("DCZoFlVZGmGMNDTZGsS+4w==")
            try {
                val components=s.split(Regex(StringDecoder.decode("DCZoFlVZGmGMNDTZGsS+4w==")))
                result=components[components.size-2]
            }
            catch (e:Exception){
                ErrorLogger.e(e)
            }
            return result

        }

        @SuppressLint("Range")
        fun scanImageFolders(context:Context):ArrayList<ImageDirCache>{

            // Any failure outside a single row, such as the query throwing, is logged and an empty
            // list is returned rather than a partial one.
            try{
                val imageFolders=ArrayList<ImageDirCache>()
                val contentUri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val projection= arrayOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA)
                // A null cursor means no rows are read, so the result is empty and nothing is
                // saved.
                val cursor=context.contentResolver.query(contentUri,projection,null,null,null)
                cursor?.let {
                    while (it.moveToNext()){
                        // A row that throws is dropped silently and the scan continues, for
                        // example when getString gives null for a non-null String.
                        try {
                            val dir:String=it.getString(it.getColumnIndex(projection[0]))
                            val imagePath:String=it.getString(it.getColumnIndex(projection[1]))
                            val file=File(imagePath)
                            // Rows whose file is gone are skipped, so the first existing file seen
                            // for a bucket becomes that bucket's sample path.
                            if(file.exists()){
                                if(!imageFolders.any { it.directoryPath==dir }){
                                    imageFolders.add(ImageDirCache("IMG",
                                        parentDirectoryName(file.absolutePath),dir,file.absolutePath))
                                }
                            }
                        }
                        catch (e:Exception){}

                    }
                    it.close()
                }
                // Saving runs only after the cursor is fully read and closed. A failure here
                // reaches the outer catch and discards the whole result.
                imageFolders.forEach {
                    ImageDirCache.saveDir(it)
                }
                return imageFolders
            }
            catch (e:Exception){
                ErrorLogger.e(e)
            }
            return ArrayList()
        }
        /**
         * Works like scanImageFolders, but over MediaStore.Video and with the type tag "MOV".
         */
        @SuppressLint("Range")
        fun scanVideoFolders(context:Context):ArrayList<ImageDirCache>{
            try{
                val imageFolders=ArrayList<ImageDirCache>()
                val contentUri= MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val projection= arrayOf(MediaStore.Video.Media.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATA)
                val cursor=context.contentResolver.query(contentUri,projection,null,null,null)
                cursor?.let {
                    while (it.moveToNext()){

                        try {
                            val dir:String=it.getString(it.getColumnIndex(projection[0]))
                            val imagePath:String=it.getString(it.getColumnIndex(projection[1]))
                            val file=File(imagePath)
                            if(file.exists()){
                                if(!imageFolders.any { it.directoryPath==dir }){
                                    imageFolders.add(ImageDirCache("MOV",parentDirectoryName(file.absolutePath),dir,file.absolutePath))
                                }
                            }
                        }
                        catch (e:Exception){}
                    }
                    it.close()
                }
                imageFolders.forEach {
                    ImageDirCache.saveDir(it)
                }
                return imageFolders
            }
            catch (e:Exception){
                ErrorLogger.e(e)
                return ArrayList()
            }
        }
    }

    override fun listDirectories(type: String, reset: Boolean): ApiResult<List<ImageDirCache>> {
        return try {
            var dirList:List<ImageDirCache>
            // With reset false, a non-empty cached list is returned without touching MediaStore.
            // An empty cache falls through to a fresh scan, which also writes the cache.
            if(!reset){
                dirList=ImageDirCache.listByType(type)
                if(dirList.isNotEmpty())
                    return ApiResult.Success(dirList)
            }
            // For "BOTH", image entries come before video ones, so when both share a directoryPath
            // the filter keeps the image entry.
            val requestBoth=type=="BOTH"
            dirList=if(requestBoth){
                val items1=scanImageFolders(context)
                val items2=scanVideoFolders(context)
                items1.addAll(items2)

                /**
                 *      두 배열의 원소들을 Set을 이용하여 서로 다른 이름의 원소들만
                 *      추출하는 작업,
                 *      Set map에 dir.directoryPath를 삽입하여 이미 기록되어 있지 않다면
                 *      추출 List에 추가하여 반환한다
                 **/
                val nameSet=HashSet<String>()
                val filteredList=items1.filter { dir->nameSet.add(dir.directoryPath) }
                filteredList.toList()
            }else{
                // Any type other than "BOTH" or "IMG" is scanned as video.
                if(type=="IMG")
                    scanImageFolders(context)
                else
                    scanVideoFolders(context)

            }
            ApiResult.Success(dirList)
        }
        catch (e:Exception){
            ErrorLogger.e(e)
            // The scans already catch their own failures and return empty lists, so a failed scan
            // can also surface as an empty success rather than this error.
            ApiResult.error("디렉토리 캐시에 실패했습니다.")
        }
    }
}
