/*
 * Declares the Retrofit calls the app makes to its main backend for blogs, sign-in and
 * verification, groups, chat, places, trails, favorites, member profile, slides and map settings.
 * The suspend methods return Response, so a non-2xx status reaches the caller as a value to check
 * with isSuccessful. The Single methods, except updateMemberUsername, end with an error on a
 * non-2xx status. Null query, form field, header and part arguments are left out of the request,
 * which is how the nullable filters and sort options become optional. Paths that start with a
 * slash resolve from the host root, and the rest resolve under the base URL.
 */
package app.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody
import okhttp3.RequestBody
import me.unique.map.unique.data.model.BlogModel
import me.unique.map.unique.data.model.CategoryBlogModel
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.ChangePasswordResponse
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.model.CheckVerificationCode
import me.unique.map.unique.data.model.CreateGroupResponse
import me.unique.map.unique.data.model.ForgetPasswordResponse
import me.unique.map.unique.data.model.GetListOfGroupTags
import me.unique.map.unique.data.model.GroupCodeResponse
import me.unique.map.unique.data.model.GroupMembersResponse
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.data.model.GroupsUpdate
import me.unique.map.unique.data.model.LoginResponse
import me.unique.map.unique.data.model.MyGroupsListResponse
import me.unique.map.unique.data.model.OffLineMapCategory
import me.unique.map.unique.data.model.PersonalPlace
import me.unique.map.unique.data.model.PersonalPlaceData
import me.unique.map.unique.data.model.PlaceComment
import me.unique.map.unique.data.model.PlaceModel
import me.unique.map.unique.data.model.PlaceModelWidgetItem
import me.unique.map.unique.data.model.PlaceOwnerShipClaims
import me.unique.map.unique.data.model.PlaceRate
import me.unique.map.unique.data.model.PlaceSearchModel
import me.unique.map.unique.data.model.PlaceWidgetModelItem
import me.unique.map.unique.data.model.PrivateToken
import me.unique.map.unique.data.model.Province
import me.unique.map.unique.data.model.RasterTileSource
import me.unique.map.unique.data.model.RegisterResponse
import me.unique.map.unique.data.model.ResetPasswordResponse
import me.unique.map.unique.data.model.RoadSignSection
import me.unique.map.unique.data.model.RouteResponse
import me.unique.map.unique.data.model.SlideItem
import me.unique.map.unique.data.model.SliderItem
import me.unique.map.unique.data.model.SupportAccountResponse
import me.unique.map.unique.data.model.TrailCategories
import me.unique.map.unique.data.model.UpdateAppVersionModel
import me.unique.map.unique.data.model.UploadImageResponse
import me.unique.map.unique.data.model.UseRouteModel
import me.unique.map.unique.data.model.UserResponse
import me.unique.map.unique.data.model.VerifyCode

/**
 * Retrofit builds the implementation at runtime; each method becomes one HTTP call whose body is
 * converted to the declared model type.
 */
interface MapService {
    @GET("v1/blog-categories")
    suspend fun getBlogCategories(): Response<List<CategoryBlogModel>>

    /**
     * A null categoryId drops the filter parameter, so no category filter is applied; passing 3
     * sends filter[category_id][eq]=3.
     */
    @GET("v1/blogs")
    suspend fun getBlogs(@Query("filter[category_id][eq]") categoryId: Int?): Response<List<BlogModel>>

    /**
     * A null trailName or trailLatLng leaves that field out of the form; for example, id 7 with
     * only a name sends just name to v1/trails/7.
     */
    @FormUrlEncoded
    @PUT("v1/trails/{id}")
    suspend fun updateTrail(
        @Path(value = "id") id: Int,
        @Field("name") trailName: String?,
        @Field("points") trailLatLng: String?
        ): Response<Any>

    /**
     * encoded = true puts trailId into the path unescaped; since an Int has only digits, the URL
     * is the same either way.
     */
    @DELETE("v1/trails/{id}")
    suspend fun deleteTrail(@Path(value = "id", encoded = true) trailId: Int): Response<Any>

    /**
     * Contacts of memberID, with sort and expand passed through unchanged; the body parses into a
     * mutable ArrayList.
     */
    @GET("v1/privatemessage/get-contacts")
    suspend fun getContacts(
        @Query("memberID") memberID: Int,
        @Query("sort") sort: String,
        @Query("expand") expand: String
    ): Response<ArrayList<ChatMember>>

    /**
     * Same v1/slides endpoint as getSlides, but filtered by type, parsed into SlideItem and called
     * as a suspend function.
     */
    @GET("v1/slides")
    suspend fun getSlidesByType(@Query("filter[type][eq]") type: Int): Response<List<SlideItem>>

    /**
     * Shares v1/placecategories with getPlaceCategories, adding a tags query parameter and
     * returning a Response.
     */
    @GET("v1/placecategories")
    suspend fun getPlaceCategoriesByTags(@Query("tags") tags: String): Response<List<CategoryModel>>

    /**
     * With groupId 15 this sends DELETE v1/groups/15; the Response is returned whatever the
     * status.
     */
    @DELETE("v1/groups/{groupId}")
    suspend fun deleteGroup(@Path(value = "groupId", encoded = true) groupId: Int): Response<Any>

    @GET("update")
    suspend fun getAppUpdate(): Response<UpdateAppVersionModel>

    /**
     * First password-reset step: the mobile number and responseFlag go out as form fields.
     */
    @POST("v2/auth/forgot-password")
    @FormUrlEncoded
    fun requestPasswordReset(
        @Field("mobile") mobileNumber: String,
        @Field("responseFlag") responseFlag: String
    ): Single<ForgetPasswordResponse>

    /**
     * verificationCode is sent as an Int's decimal text, so a code entered as 01234 goes out as
     * 1234.
     */
    @FormUrlEncoded
    @POST("v2/auth/check-verification-code-for-reset-password")
    fun checkResetPasswordCode(
        @Field("mobile") mobileNumber: String,
        @Field("verificationCode") verificationCode: Int,
        @Field("responseFlag") responseFlag: String
    ): Single<CheckVerificationCode>

    /**
     * Resends a code to the given mobile and reuses ForgetPasswordResponse as its result type.
     */
    @POST("v2/auth/resend-verification-code")
    @FormUrlEncoded
    fun resendVerificationCode(
        @Field("mobile") mobile: String
    ): Single<ForgetPasswordResponse>

    /**
     * Final reset step: the reset token goes out together with both copies of the new password.
     */
    @FormUrlEncoded
    @POST("v2/auth/reset-password")
    fun resetPassword(
        @Field("password_reset_token") token: String,
        @Field("newPassword") password: String,
        @Field("newPasswordConfirm") passwordConfirm: String
    ): Single<ResetPasswordResponse>

    /**
     * Same fields as checkResetPasswordCode, but the code's key here is verification_code, not
     * verificationCode.
     */
    @FormUrlEncoded
    @POST("v2/auth/verify-account")
    fun verifyAccount(
        @Field("mobile") mobileNumber: String,
        @Field("verification_code") verificationCode: Int,
        @Field("responseFlag") responseFlag: String
    ): Single<CheckVerificationCode>

    /**
     * The leading slash resolves this from the host root and drops any path in the base URL; the
     * access token is a form field.
     */
    @FormUrlEncoded
    @POST("/v2/verify-mobile/send")
    fun sendMobileVerification(
        @Field("mobile") mobileNumber: String,
        @Field("access_token") token: String
    ): Single<VerifyCode>

    /**
     * Unlike sendMobileVerification, this is a relative path, so it resolves under the base URL's
     * path.
     */
    @FormUrlEncoded
    @POST("v2/verify-email/send")
    fun sendEmailVerification(
        @Field("email") email: String,
        @Field("access_token") token: String
    ): Single<VerifyCode>

    /**
     * Shares v2/auth/login with loginWithMobile; the only difference is the key of the first
     * field, username or mobile.
     */
    @FormUrlEncoded
    @POST("v2/auth/login")
    fun loginWithUsername(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("responseFlag") responseFlag: String
    ): Single<LoginResponse>

    @FormUrlEncoded
    @POST("v2/auth/login")
    fun loginWithMobile(
        @Field("mobile") mobileNumber: String,
        @Field("password") password: String,
        @Field("responseFlag") responseFlag: String
    ): Single<LoginResponse>

    // Sign-up flow with mobile number
    @FormUrlEncoded
    @POST("v2/auth/signup")
    fun signUp(
        @Field("name") name: String?,
        @Field("mobile") mobileNumber: String?,
        @Field("password") password: String?,
        @Field("passwordConfirm") confirmPassword: String?,
        @Field("access_token") accessToken: Int,
        @Field("responseFlag") responseFlag: String
    ): Single<RegisterResponse>

    // Get provinces
    @GET("v1/provinces")
    fun getProvinces(@Query("expand") expand: String): Single<ArrayList<Province>>

    // PrivateToken API
    @POST("way-private-token")
    fun getPrivateToken(@Header("x-key") productID: String): Single<PrivateToken>

    // Place rate APIs
    @FormUrlEncoded
    @POST("v1/place-rates")
    fun ratePlace(
        @Field("place_id") placeId: Int,
        @Field("score") score: Int
    ): Single<PlaceRate>

    /**
     * Both ids fill one path segment, joined by a comma: place 12 and user 5 give
     * v1/place-rates/12,5.
     */
    @FormUrlEncoded
    @PUT("v1/place-rates/{place_id},{user_id}")
    fun updatePlaceRate(
        @Path(value = "place_id", encoded = true) placeId: Int,
        @Path(value = "user_id", encoded = true) userId: Int,
        @Field("score") score: Int
    ): Single<PlaceRate>

    /**
     * Uses the same composite key as updatePlaceRate, so the ids must be passed in the same order.
     */
    @GET("v1/place-rates/{place_id},{user_id}")
    fun getPlaceRate(
        @Path(value = "place_id", encoded = true) placeId: Int,
        @Path(value = "user_id", encoded = true) userId: Int
    ): Single<PlaceRate>

    /**
     * A null expand leaves the expand parameter out.
     */
    @GET("v1/trail-categories")
    fun getTrailCategories(@Query("expand") expand: String?): Single<ArrayList<TrailCategories>>

    @HTTP(method = "DELETE", path = "v1/group/leave-group", hasBody = true)
    @FormUrlEncoded
    fun leaveGroup(
        @Field("groupId") groupId: Int,
        @Field("mobile") mobileNumber: String
    ): Single<Any>


    @FormUrlEncoded
    @POST("v1/group/get-new-invite-code")
    fun getNewInviteCode(
        @Field("groupId") groupId: Int,
        @Field("adminId") adminId: Int
    ): Single<GroupCodeResponse>

    /**
     * Joins the group for the given mobile; the reply body is left untyped as Any.
     */
    @FormUrlEncoded
    @POST("v1/group/join-by-invite-code")
    fun joinGroupByInviteCode(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Single<Any>

    /**
     * A null sort removes the sort parameter, but mobile is always sent.
     */
    @GET("v1/group/my-groups")
    fun getMyGroups(
        @Query("mobile") mobile: String,
        @Query("sort") sort: String?,
    ): Single<MyGroupsListResponse>
    @GET("v1/groups/{groupId}")
    fun getGroup(
        @Path("groupId") groupId: Int
    ): Single<GroupsData>

    /**
     * Form PUT on the same resource as updateGroup, sending only the target coordinates; 35.7 and
     * 51.4 go out as targetLat=35.7&targetLong=51.4.
     */
    @PUT("v1/groups/{groupId}")
    @FormUrlEncoded
    fun updateGroupTarget(
        @Path("groupId") groupId: Int,
        @Field("targetLat") latitude: Double,
        @Field("targetLong") longitude: Double
    ): Single<Any>

    @GET("v1/group/get-group-members")
    fun getGroupMembers(
        @Query("groupId") groupId: Int
    ): Single<GroupMembersResponse>

    /**
     * Enabling and disabling send the same memberId and groupId pair and differ only in endpoint.
     */
    @FormUrlEncoded
    @POST("v1/group/enable-geo-share-permission")
    fun enableGeoSharePermission(
        @Field("memberId") memberId: Int,
        @Field("groupId") groupId: Int
    ): Single<Any>

    @FormUrlEncoded
    @POST("v1/group/disable-geo-share-permission")
    fun disableGeoSharePermission(
        @Field("memberId") memberId: Int,
        @Field("groupId") groupId: Int
    ): Single<Any>


    // Upload member image
    @Multipart
    @POST("v1/member/upload-image")
    fun uploadMemberImage(
        @Part("memberID") memberId: RequestBody,
        @Part image: MultipartBody.Part
    ): Single<UploadImageResponse>

    // Upload group image
    @Multipart
    @POST("v1/group-images")
    fun uploadGroupImage(
        @Part("groupId") groupId: RequestBody,
        @Part image: MultipartBody.Part
    ): Single<GroupsUpdate>

    /**
     * adminId and name are named text parts, while the image part carries its own name; a null
     * image is skipped, and the request goes out without it.
     */
    @Multipart
    @POST("v1/groups")
    fun createGroup(
        @Part("adminId") adminId: RequestBody,
        @Part("name") name: RequestBody,
        @Part image: MultipartBody.Part?
    ): Single<CreateGroupResponse>
    /**
     * Form PUT on v1/groups/{id}, sending adminId and name.
     */
    @FormUrlEncoded
    @PUT("v1/groups/{id}")
    fun updateGroup(
        @Path("id") groupId: Int,
        @Field("adminId") adminId: Int,
        @Field("name") name: String
    ): Single<GroupsUpdate>

    /**
     * A PUT with no body: messageID travels only in the query string.
     */
    @PUT("v1/privatemessage/seen")
    fun markMessageSeen(
        @Query("messageID") messageID : Int
    ): Single<Any>
    /**
     * The conversation between memberOne and memberTwo, with sort and expand passed through.
     */
    @GET("v1/privatemessage/get-chat")
    fun getChatMessages(
        @Query("memberOne") memberOne : Int,
        @Query("memberTwo") memberTwo : Int,
        @Query("sort") sort: String,
        @Query("expand") expand: String
    ): Single<ArrayList<ChatMessage>>
    // Get place widget items
    @GET("v1/placewidgets")
    fun getPlaceWidgets(
        @Query("expand") expand: String,
        @Query("boundingBox") boundingBox: String,
        @Query("type") type: Int?,
        @Query("lat") lat : Double?,
        @Query("long") long : Double?
    ): Single<List<PlaceWidgetModelItem>>

    /**
     * Targets one widget id in the path and parses into PlaceModelWidgetItem. A null type, lat or
     * long drops that parameter, while boundingBox and expand are always sent.
     */
    @GET("v2/placewidgets/{id}")
    fun getPlaceWidgetById(@Path("id") id: Int,
        @Query("boundingBox") boundingBox: String,
        @Query("type") type: Int?,
        @Query("lat") lat : Double?,
        @Query("long") long : Double?,
        @Query("expand") expand: String,
    ): Single<List<PlaceModelWidgetItem>>

    /**
     * Same parameters as getPlaceWidgets, but on the v2 path.
     */
    @GET("v2/placewidgets")
    fun getPlaceWidgetItems(
        @Query("expand") expand: String,
        @Query("boundingBox") boundingBox: String,
        @Query("type") type: Int?,
        @Query("lat") lat : Double?,
        @Query("long") long : Double?
    ): Single<List<PlaceWidgetModelItem>>


    // Get slides
    @GET("v1/slides")
    fun getSlides(): Single<List<SliderItem>>

    // Get slides by category
    @GET("v1/slides")
    fun getSlidesByCategory(
        @Query("filter[category_id]") categoryId: Int,
    ): Single<List<SliderItem>>

    /**
     * A null currentPassword or newPassword leaves that field out, while mobile is always present.
     */
    @PUT("v1/member/change-password")
    @FormUrlEncoded
    fun changePassword(
        @Field("mobile") mobile: String,
        @Field("currentPassword") currentPassword: String?,
        @Field("newPassword") newPassword: String?
    ): Single<ChangePasswordResponse>


    @GET("v2/favorite-places")
    fun getFavoritePlaces(): Single<List<PersonalPlaceData>?>

    /**
     * A null placeName omits place_name; the coordinates and responseFlag are always sent.
     */
    @FormUrlEncoded
    @POST("v2/favorite-places")
    fun addFavoritePlace(
        @Field("place_name") placeName: String?,
        @Field("lat") latitude: Double,
        @Field("long") longitude: Double,
        @Field("responseFlag") responseFlag: String
    ): Single<PersonalPlace>

    /**
     * Unlike the suspend deletes, a non-2xx reply here ends the Single with an error.
     */
    @DELETE("v2/favorite-places/{id}")
    fun deleteFavoritePlace(@Path("id") id: Int): Single<PersonalPlace>

    /**
     * Shares PUT v1/members/{id} with updateMemberName and updateMemberUsername; each sends a
     * single form field.
     */
    @FormUrlEncoded
    @PUT("v1/members/{id}")
    fun updateMemberEmail(
        @Path("id") id: Int,
        @Field("email") email : String
    ): Single<UserResponse>

    @FormUrlEncoded
    @PUT("v1/members/{id}")
    fun updateMemberName(
        @Path("id") id: Int,
        @Field("name") name : String
    ): Single<UserResponse>

    /**
     * Wrapped in Response, so a non-2xx status arrives as a normal emission with isSuccessful
     * false, and the caller can read errorBody.
     */
    @FormUrlEncoded
    @PUT("v1/members/{id}")
    fun updateMemberUsername(
        @Path("id") id: Int,
        @Field("username") name : String
    ): Single<Response<UserResponse>>

    /**
     * A null placeName leaves place_name out of the form.
     */
    @FormUrlEncoded
    @PUT("v2/favorite-places/{id}")
    fun updateFavoritePlace(
        @Path("id") id: Int,
        @Field("place_name") placeName: String?,
        @Field("responseFlag") responseFlag: String
    ): Single<PersonalPlace>

    /**
     * A null name, points or duration is omitted from the form, while networkStatus is always
     * sent.
     */
    @POST("v1/trails")
    @FormUrlEncoded
    fun createTrail(
        @Field("name") name: String?,
        @Field("points") latLngArray: String?,
        @Field("duration") duration: Long?,
        @Field("network_status") networkStatus: Int
    ): Single<RouteResponse>

    @GET("v1/places/{id}")
    fun getPlace(
        @Path("id") id: Int,
        @Query("expand") expand: String
    ): Single<PlaceModel>

    // Searching places (by category and location)
    @GET("v1/places")
    fun searchPlaces(
        @Query("expand") expand: String,
        @Query("sort") sort: String,
        @Query("boundingBox") boundingBox: String,
        @Query("filter[category_id][eq]") categoryId: Int?,
    ): Single<List<PlaceSearchModel>>

    // Searching places (by category and location)
    @GET("v1/places")
    fun getPlacesByLocation(
        @Query("filter[category_id][eq]") categoryId: Int,
        @Query("filter[latitude][lt]") northEastLatitude: String?,
        @Query("filter[longitude][gt]") northEastLongitude: String?,
        @Query("expand") expand: String,
        @Query("sort") sort: String
    ): Single<List<PlaceSearchModel>>

    // Searching places by name (by location)
    @GET("v1/places")
    fun searchPlacesByName(
        @Query("filter[name][like]") query: String,
        @Query("filter[latitude][lt]") northEastLatitude: String?,
        @Query("filter[longitude][gt]") northEastLongitude: String?,
        @Query("expand") expand: String,
        @Query("sort") sort: String
    ): Single<List<PlaceSearchModel>>

    // Searching places by name
    @GET("v1/places")
    fun searchPlacesByNameSorted(
        @Query("filter[name][like]") query: String,
        @Query("expand") expand: String,
        @Query("sort") sort: String
    ): Single<List<PlaceSearchModel>>

    /**
     * Comments whose place_id equals id; a null expand omits expand.
     */
    @GET("v1/placecomments")
    fun getPlaceComments(
        @Query("filter[place_id][eq]") id: Int,
        @Query("expand") expand: String?
    ): Single<ArrayList<PlaceComment>>

    // Searching places by category
    @GET("v1/places")
    fun getPlacesByCategorySorted(
        @Query("filter[category_id][eq]") categoryId: Int,
        @Query("expand") expand: String,
        @Query("sort") sort: String
    ): Single<List<PlaceSearchModel>>

    // Searching places by category and group tags
    @GET("v1/places")
    fun getPlacesByCategoryTags(
        @Query("filter[category_id][eq]") categoryId: Int,
        @Query("groupTags") groupTags : String,
        @Query("expand") expand: String,
        @Query("sort") sort: String
    ): Single<List<PlaceSearchModel>>

    // Searching places by category, group tags and bounding box
    @GET("v1/places")
    fun getPlacesByCategoryTagsInBounds(
        @Query("filter[category_id][eq]") categoryId: Int,
        @Query("groupTags") groupTags : String,
        @Query("boundingBox") boundingBox: String,
        @Query("expand") expand: String,
        @Query("sort") sort: String
    ): Single<List<PlaceSearchModel>>

    /**
     * All place categories, without the tags parameter that getPlaceCategoriesByTags adds.
     */
    @GET("v1/placecategories")
    fun getPlaceCategories(): Single<List<CategoryModel>>

    /**
     * Each text value, numbers included, must be wrapped as a named RequestBody part; coverImage
     * is the only nullable part and is skipped when null.
     */
    @Multipart
    @POST("v1/places")
    fun createPlace(
        @Part("name") name: RequestBody,
        @Part("description") description: RequestBody,
        @Part("vicinity") vicinity: RequestBody,
        @Part("address") address: RequestBody,
        @Part("labels") labels: RequestBody,
        @Part("website") website: RequestBody,
        @Part("email") email: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("status") status: RequestBody,
        @Part("category_id") category: RequestBody,
        @Part("rate") rate: RequestBody,
        @Part coverImage: MultipartBody.Part?,
        @Part("phone") phone: RequestBody,
        @Part("i_am_owner") iAmOwner: RequestBody,
        @Part("province_id") provinceId: RequestBody,
        @Part("city_id") cityId: RequestBody,
    ): Single<Any>

    /**
     * The leading slash resolves this from the host root. Both images are required parts that
     * carry their own names, and each is paired with a text part giving its extension.
     */
    @Multipart
    @POST("/v2/placeownershipclaims")
    fun createPlaceOwnershipClaim(
        @Part("first_name") firstName: RequestBody,
        @Part("last_name") lastName: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("place_id") placeId: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part idCardImage: MultipartBody.Part,
        @Part("id_card_image_extension") idCardImageExtension: RequestBody,
        @Part propertyDocImage: MultipartBody.Part,
        @Part("property_doc_image_extension") propertyDocImageExtension: RequestBody,
        @Part("description") description: RequestBody,
    ): Single<PlaceOwnerShipClaims>

    @GET("get-road-sign-section-details")
    fun getRoadSignSection(): Single<RoadSignSection>

    /**
     * Unlike its neighbours, the leading slash resolves this from the host root instead of under
     * the base URL's path.
     */
    @GET("/use-routing")
    fun getUseRoute(): Single<UseRouteModel>

    @GET("raster-tile-source")
    fun getRasterTileSource(): Single<RasterTileSource>

    @GET("support-member")
    fun getSupportAccount(): Single<SupportAccountResponse>

    // Get group tags
    @GET("v1/group-tags")
    fun getGroupTags(
        @Query("filter[status][eq]") status: Int,
        @Query("expand") expand: String?="image"
    ): Single<List<GetListOfGroupTags>>

    /**
     * A null expand omits the parameter.
     */
    @GET("v1/offline-map-categories")
    fun getOfflineMapCategories(@Query("expand") expand: String?): Single<ArrayList<OffLineMapCategory>>

    /**
     * A null first argument leaves place_comment out of the form.
     */
    @FormUrlEncoded
    @POST("v1/placecomments")
    fun commentOnPlace(@Field("place_comment") mesageReport: String?,
                       @Field("place_id") placeId: Int
    ): Single<Any>

    /**
     * source, source_id and payload are all required form fields, and the response body is
     * untyped.
     */
    @FormUrlEncoded
    @POST("v1/reports")
    fun reportContent(
        @Field("source") source: String,
        @Field("source_id") sourceId: Int,
        @Field("payload") payload: String
    ): Single<Any>

}
