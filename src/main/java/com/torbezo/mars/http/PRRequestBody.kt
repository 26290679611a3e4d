package com.torbezo.mars.http

import decoder.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.ByteArrayInputStream

class PRRequestBody(
    private val array: ByteArray,
    private val onProgressUpdate: suspend (current: Long, total: Long) -> Unit,
) : RequestBody() {
    override fun contentLength(): Long = array.size.toLong()

    override fun contentType(): MediaType? = StringDecoder.decode("").toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        val fileLength = array.size
        val buffer = ByteArray(2 * 1024 * 1024) // 2MB 버퍼
        val inputStream = ByteArrayInputStream(array).buffered()
        var uploaded = 0L

        inputStream.use { stream ->
            var read: Int

            while (stream.read(buffer).also { read = it } != -1) {
                uploaded += read
                sink.write(buffer, 0, read)

                // 진행 상황은 별도 코루틴에서 알림
                CoroutineScope(Dispatchers.IO).launch {
                    onProgressUpdate(uploaded, fileLength.toLong())
                }
            }
        }
    }

    companion object
}
