package app.api

import app.navigation.SharedState
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // The token is read again on every request, so a change to SharedState.token
        // applies to the next call.
        val token = SharedState.token

        // Set Authorization header with the bearer token
        requestBuilder.header("Authorization", "Bearer $token")

        // Attach each signature as an indexed "sig" header
        SharedState.recentSearches.forEachIndexed{index, s ->
            requestBuilder.addHeader("sig$index", s)
        }
        return chain.proceed(requestBuilder.build())
    }

}
