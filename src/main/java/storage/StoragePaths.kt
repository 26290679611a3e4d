/*
 * A singleton holding a foreground flag, external-storage folder paths, a Uri-to-path lookup and a
 * picture downscaler. The paths are rebuilt on every read, not cached. resizeImage moves to
 * Dispatchers.IO, writes a temporary JPEG into the cache directory and returns it wrapped in
 * ResizedImage. Both getPath and resizeImage log any exception through ErrorLogger and return null
 * instead of throwing.
 */
package storage

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import java.io.File
import java.io.FileOutputStream

/**
 * Where the app keeps files (pictures it saves, downloads), the path of a picked media Uri,
 * picture resizing for uploads, and whether the app is in the foreground (pushes are quiet then).
 */
object StoragePaths {
    /**
     * A plain var with no synchronization. Whatever tracks the app's lifecycle must keep it
     * current.
     */
    var isForeground = false
    /**
     * A read-only mirror of isForeground.
     */
    val isQuiet: Boolean get() = isForeground

    /**
     * The absolute path of primary external storage. imageDir and downloadPath are standard
     * folders under it.
     */
    val root: String get() = Environment.getExternalStorageDirectory().absolutePath
    val imageDir: String get() = File(root, Environment.DIRECTORY_PICTURES).path
    val downloadPath: String get() = File(root, Environment.DIRECTORY_DOWNLOADS).path
    /**
     * dir and baseDir both resolve to the downloads path.
     */
    val dir: String get() = downloadPath
    val baseDir: String get() = downloadPath

    /** The file path behind a file or media Uri, or null when it has none. */
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        // A file Uri carries its path directly, so no query is needed.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            // Any other Uri is queried for the DATA column. A null cursor or an empty result gives
            // null, and use closes the cursor.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    /**
     * Wraps the JPEG file that resizeImage wrote. The caller owns the file.
     */
    class ResizedImage(val file: File)

    /** A JPEG copy of the picture in the cache, its longer side at most [maxSize]; null when unreadable. */
    suspend fun resizeImage(context: Context, maxSize: Int, fullPath: String?): ResizedImage? = withContext(Dispatchers.IO) {
        try {
            // The first decode reads only the width and height, with no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(fullPath, bounds)
            val longer = maxOf(bounds.outWidth, bounds.outHeight)
            // When the bounds cannot be read, the sizes are not positive, so null is returned
            // before any pixel decode.
            if (longer <= 0) return@withContext null
            var sample = 1
            // Doubles the sample while the halved side still reaches maxSize. Take 3000x2000 with
            // maxSize 1000: 3000/2 = 1500 passes, so the sample becomes 2. Then 3000/4 = 750
            // fails, so decoding uses a sample of 2 and gives 1500x1000.
            while (longer / (sample * 2) >= maxSize) sample *= 2
            val decoded = BitmapFactory.decodeFile(fullPath, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return@withContext null
            // Exact scale for the rest. In the example, 1000/1500 ≈ 0.667 gives 1000x666. An image
            // already within maxSize gets a scale of 1 and is kept as decoded.
            val scale = minOf(1f, maxSize.toFloat() / maxOf(decoded.width, decoded.height))
            val bitmap = if (scale >= 1f) decoded else Bitmap.createScaledBitmap(
                decoded, maxOf(1, (decoded.width * scale).toInt()), maxOf(1, (decoded.height * scale).toInt()), true
            )
            // Each call creates a new uniquely named file whose name starts with resized_ and
            // maxSize.
            val file = File.createTempFile("resized_$maxSize", ".jpg", context.cacheDir)
            // JPEG at quality 90; use closes the stream even when compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            ResizedImage(file)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }
}
