/*
 * Retrofit GET on locations, passing token and groupId as query parameters and emitting one parsed
 * Members result.
 */
package app.api

import io.reactivex.Single
import me.unique.map.unique.data.model.Members
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationApi {
    @GET("locations")
    fun getLocations(
        @Query("token") token: String,
        @Query("groupId") groupId : Int
    ): Single<Members>
}
