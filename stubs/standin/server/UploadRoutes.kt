// Stand-in of the file server (DFS): picture uploads (app.api.UploadApi POST /file/img); it keeps each file and numbers it.
package standin.server

/** The pictures uploaded so far; a file's seq is its place in this list, from 1. */
fun Store.uploads(): MutableList<Part> = areaData("uploads") { mutableListOf<Part>() }

fun uploadRoutes(r: Router) {
    r.on("POST", "/file/img") { q ->
        val file = q.parts["fileData"] ?: return@on fail("errNO_FILE")
        val uploads = q.store.uploads()
        val seq = synchronized(uploads) { uploads += file; uploads.size }
        ok("file_seq" to seq, "file_path" to "upload/", "file_name" to file.fileName, "file_full" to "upload/${file.fileName}")
    }
}
