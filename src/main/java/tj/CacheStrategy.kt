package tj

import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection

class CacheStrategy(
        @JvmField val a: Request?,
        @JvmField val b: Response?
) {

    companion object {
        /** Returns true if `response` can be stored to later serve another request.  */
        @JvmStatic
        fun isCacheable(response: Response, request: Request): Boolean {
            // Uncacheable response codes are never stored.
            // This implementation doesn't support caching partial content.
            when (response.code) {
                // 308 has no HttpURLConnection constant, so it is written as a number; 206 partial
                // content falls to the else branch.
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NOT_AUTHORITATIVE, HttpURLConnection.HTTP_NO_CONTENT, HttpURLConnection.HTTP_MULT_CHOICE, HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_BAD_METHOD, HttpURLConnection.HTTP_GONE, HttpURLConnection.HTTP_REQ_TOO_LONG, HttpURLConnection.HTTP_NOT_IMPLEMENTED, 308 -> {
                    // These codes can be cached unless headers forbid it.
                }
                // 307 is also a bare number; these redirects need Expires, max-age, public or
                // private to be stored.
                HttpURLConnection.HTTP_MOVED_TEMP, 307 -> {
                    // These codes can only be cached with the right response headers.
                    // s-maxage is not checked.
                    if (response.header("Expires") != null
                            || response.cacheControl.maxAgeSeconds != -1
                            || response.cacheControl.isPublic
                            || response.cacheControl.isPrivate) {
                        // Allow certain 302s and 307s to be cached
                    } else {
                        return false
                    }
                }
                else -> {
                    // All other codes cannot be cached.
                    return false
                }
            }

            // A 'no-store' directive on request or response prevents the response from being cached.
            return !response.cacheControl.noStore && !request.cacheControl.noStore
        }
    }
}
