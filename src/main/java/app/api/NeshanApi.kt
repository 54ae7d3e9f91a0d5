/*
 * Declares Retrofit calls for address search, routing, step-by-step directions, reverse geocoding
 * and a hash key. Four of the five calls need the caller to pass both wayapp_authorization_key and
 * wayapp_verification_key headers each time. getHashKey alone uses a single WAYAPP_AUTH_KEY
 * header.
 */
package app.api

import io.reactivex.Single
import me.unique.map.unique.data.model.HashKeyModel
import me.unique.map.unique.data.model.NeshanDirectionResponse
import me.unique.map.unique.data.model.NeshanSearchResponse
import me.unique.map.unique.data.model.ReverseSearchModel
import me.unique.map.unique.data.model.WayNavResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface NeshanApi {

    /**
     * term, lat and lng all go out as query parameters.
     */
    @GET("app-search")
    fun searchAddress(
        @Header("wayapp_authorization_key") authKey: String,
        @Header("wayapp_verification_key") verifyKey: String,
        @Query("term") term: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Single<NeshanSearchResponse>

    @GET("app-routing")
    fun getRoute(
        @Header("wayapp_authorization_key") authKey: String,
        @Header("wayapp_verification_key") verifyKey: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("alternative") alternative: Boolean
    ): Single<NeshanDirectionResponse>

    /**
     * origin and destination share one path segment joined by a semicolon; with the defaults,
     * Kotlin callers get
     * directions/way-v2/driving/{origin};{destination}?steps=true&alternatives=3&overview=full.
     * Retrofit rejects a null path value, so profile must not be passed as null.
     */
    @GET("directions/way-v2/{profile}/{origin};{destination}")
    fun getWayNavRoute(
        @Header("wayapp_authorization_key") authKey: String,
        @Header("wayapp_verification_key") verifyKey: String,
        @Path("profile") profile: String? = "driving",
        @Path("origin") origin: String,
        @Path("destination") destination: String,
        @Query("steps") steps: Boolean? = true,
        @Query("alternatives") alternatives: Int? = 3,
        @Query("overview") overview: String? = "full"
    ): Single<WayNavResponse>

    /**
     * If a Kotlin caller omits authKey, the declared default is sent; an explicit null leaves the
     * header out.
     */
    @GET("application/hash-key/get")
    fun getHashKey(
        @Header("WAYAPP_AUTH_KEY") authKey: String? = "YOUR_WAYAPP_AUTH_KEY"
    ): Single<HashKeyModel>

    /**
     * engine, accept-language, format, lat and lon are all required query parameters.
     */
    @GET("reverse-search")
    fun reverseGeocode(
        @Header("wayapp_authorization_key") authKey: String,
        @Header("wayapp_verification_key") verifyKey: String,
        @Query("engine") engine: String,
        @Query("accept-language") accept_language: String,
        @Query("format") format: String,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): Single<ReverseSearchModel>

}
