/*
 * Wraps an OkHttp request body so that upload progress can be reported. Content type and length
 * come from the wrapped body, and writeTo sends the wrapped body's bytes through a counting sink
 * that calls onProgress after each write it receives.
 */
package com.torbezo.mars.c1_http.util

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** [body] as it is, telling [onProgress] the bytes written so far and the total while it is sent. */
class ProgressRequestBody(
    private val body: RequestBody,
    private val onProgress: (progress: Long, total: Long) -> Unit,
) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // total is -1 when the wrapped body does not know its length, and it is passed to
        // onProgress as it is.
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // For example, a 10000-byte body arriving as writes of 6000 and 4000 bytes reports
                // (6000, 10000) and then (10000, 10000).
                onProgress(written, total)
            }
        }.buffer()
        body.writeTo(counting)
        // The buffer in front of the counter holds bytes back, so this flush pushes the last of
        // them through, and reports them, before writeTo returns.
        counting.flush()
    }
}
