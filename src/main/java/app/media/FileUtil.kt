/*
 * Takes the last segment of a path and copies content-URI data into a File in the cache folder.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtil {

    /** The part of [path] after its last [delimiter] (all of it when there is none). */
    @JvmStatic
    fun getLastSegment(path: String?, delimiter: String): String =
        path.orEmpty().let { if (delimiter.isEmpty()) it else it.substringAfterLast(delimiter) }

    /** A copy of the content at [uri] in the cache folder, under the name the provider gives it. */
    @JvmStatic
    fun from(context: Context, uri: Uri): File {
        // The name falls back from the provider's display name to the URI's last path segment,
        // then to the current time in millis.
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()
        // Keeping only what follows the last slash keeps the file inside cacheDir. An earlier copy
        // with the same name is overwritten.
        val file = File(context.cacheDir, name.substringAfterLast('/'))
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
