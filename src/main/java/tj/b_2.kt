/*
 * Wraps source b so that every byte read is also copied into cache sink d. Flag a makes the end of
 * the cache write happen only once. Reaching end of stream closes d, while an IOException, or a
 * close that cannot discard the rest of the stream within 100 ms, aborts cache request c instead.
 */
package tj

import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.discard
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit

class b_2(
        @JvmField val b: BufferedSource,
        @JvmField val c: CacheRequest,
        @JvmField val d: BufferedSink
) : okio.Source {

    @JvmField var a = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = b.read(sink, byteCount)
        } catch (e: IOException) {
            if (!a) {
                a = true
                c.abort()
            }
            throw e
        }

        if (bytesRead == -1L) {
            if (!a) {
                a = true
                d.close()
            }
            return -1
        }
        // The new bytes are the last bytesRead bytes of sink: for example, if sink holds 300 bytes
        // after reading 100, copying starts at offset 200.
        sink.copyTo(d.buffer(), sink.size - bytesRead, bytesRead)
        d.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): Timeout {
        return b.timeout()
    }

    // Aborts the cache write unless the rest of this source can be discarded within 100 ms.
    @Throws(IOException::class)
    override fun close() {
        if (!a && !discard(100, TimeUnit.MILLISECONDS)) {
            a = true
            c.abort()
        }
        b.close()
    }

}
