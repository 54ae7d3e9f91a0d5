package app.api

import ad.j_2
import me.unique.map.unique.data.model.Members
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationApi {
    /**
     * The token travels in the query string here, not in an Authorization header.
     */
    @GET("locations")
    fun getLocations(
        @Query("token") token: String,
        @Query("groupId") groupId : Int
    ): j_2<Members>
}
