/*
 * Saves a bitmap as a full-quality JPEG named from the current timestamp into a "dowhat" folder
 * under DCIM, then reports the outcome through callbacks. On Android Q and later it creates a
 * MediaStore row and writes through the content resolver; on older versions it writes a File
 * directly and broadcasts a media-scan intent. imageDownload runs saveBitmap on the IO dispatcher
 * in the lifecycle scope of the context's owner, and turns any thrown exception into the failure
 * callback.
 */
package com.torbezo.mars.l15_imagedownloader

import android.content.ContentValues
import callbacks.NoArgCallback
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

object ImageDownloader {

    @Throws(IOException::class)
    fun saveBitmap(context: Context, bitmap: Bitmap, onSuccess : NoArgCallback<Unit>, onError : NoArgCallback<Unit>) {

        // The display name comes from DateUtils.compactDateTime, so two calls that format to the
        // same string get the same name.
        val fName = "IMG_${DateUtils.compactDateTime.format(Calendar.getInstance().time)}"

        // From Q on, files go through MediaStore with RELATIVE_PATH instead of a direct public
        // directory path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {



            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + "/dowhat"
            )
            // insert returns the content URI of the new row, which is then opened for writing.
            val imageUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // A null insert means no row was created, so onError runs and onSuccess is never
            // reached.
            if (imageUri == null) {
                onError.invoke()
                return
            }
            // openOutputStream may return null, which is why the flush and close below use safe
            // calls.
            val fos = resolver.openOutputStream(imageUri!!)
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos)

            fos?.flush()
            fos?.close()

            MediaScannerConnection.scanFile(context,arrayOf(imageUri.path),null,null)
        } else {
            val imagesDir =File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath+"/dowhat")
            if (!imagesDir.exists()) {
                imagesDir.mkdirs()
            }
            val image = File(imagesDir, "$fName.jpeg")

            // If the file cannot be opened this throws, skipping onSuccess; the exception reaches
            // imageDownload's catch.
            val fos = FileOutputStream(image)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()

            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(image)
            context.sendBroadcast(intent)
        }

        // Reached after either branch only when nothing threw and, on Q and later, the insert
        // succeeded.
        onSuccess.invoke()

    }

    fun imageDownload(context: Context,bitmap : Bitmap){

        // Download callbacks do nothing by default
        val onStartDownload: () -> Unit = {}

        val onFinishDownload: () -> Unit = {}

        val onFailDownload: () -> Unit = {}

        // The coroutine is tied to the lifecycle owner's scope and is cancelled with it;
        // Dispatchers.IO keeps the disk writes off the main thread.
        context.getLifecycleOwner().lifecycleScope.launch(Dispatchers.IO) {
            try {
                onStartDownload()
                saveBitmap(context,bitmap,onFinishDownload,onFailDownload)
            } catch (e: Exception) {
                onFailDownload()
            }
        }

    }




}
