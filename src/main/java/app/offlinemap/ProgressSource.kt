package app.offlinemap

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource(delegate: Source, val responseBody: CitiesViewModel.ProgressResponseBody) : ForwardingSource(delegate) {

    var bytesRead = 0L

    // Reports the running byte count; read errors are passed on to the caller.
    override fun read(sink: Buffer, byteCount: Long): Long = try {
        val read = super.read(sink, byteCount)
        // End of stream (-1) adds nothing, so bytesRead stays the total. contentLength may be -1
        // when the size is unknown.
        bytesRead += if (read != -1L) read else 0L
        responseBody.listener.onProgress(bytesRead, responseBody.responseBody.contentLength(), read == -1L)
        read
    } catch (e: Exception) {
        throw e
    }
}
