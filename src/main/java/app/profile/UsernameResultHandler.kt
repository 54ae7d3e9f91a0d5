/*
 * Turns a Retrofit Response<UserResponse> into a profile state, sending EditUsername with the
 * body's username on success. Any exception on that path goes to the error handling. There, a 422
 * with an error body is parsed as a JSON array whose first object becomes a ValidationFailed and
 * is sent as ProfileFailed with status 0. Other codes push a fixed message. JSON or IO failures
 * while parsing are only logged, so no state is sent.
 */
package app.profile

import android.util.Log
import app.image.AppUtils.fromJson
import retrofit2.Response
import me.unique.map.unique.data.model.UserResponse
import me.unique.map.unique.data.model.ValidationFailed
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class UsernameResultHandler(private val owner: ProfileViewModel) : (Response<UserResponse>) -> Unit {
    override fun invoke(response: Response<UserResponse>) {
        try {
            // For a non-2xx response body() is null, so the !! throws and control moves to the
            // catch block.
            val username = response.body()!!.username
            owner.stateEvents.send(ProfileViewModel.ProfileState.EditUsername(username))
        } catch (e: Exception) {
            Log.e("doLogin: ", e.localizedMessage ?: "")

            // A 422 with no error body sends nothing; only non-422 codes reach the fixed-message
            // push.
            if (response.code() == 422) {
                if (response.errorBody() != null) {
                    try {

                        val jsonString = response.errorBody()!!.string()
                        // For "[{...},{...}]" only the first object is used; an empty array makes
                        // getJSONObject(0) throw JSONException.
                        val jsonArray = JSONArray(jsonString)
                        val firstObject: JSONObject = jsonArray.getJSONObject(0)
                        ArrayList<Any>()
                        val validationFailed =
                            fromJson(firstObject.toString(), ValidationFailed::class.java)
                        owner.stateEvents.send(
                            ProfileViewModel.ProfileState.ProfileFailed(
                                validationFailed.message,
                                0
                            )
                        )

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        e.printStackTrace()
                        Log.i("TAG", "editUsername: JSONException $Unit")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        e.printStackTrace()
                        Log.i("TAG", "editUsername: IOException $Unit")
                    }
                }
            } else {
                // Also reached on a successful code if send itself threw, since that code is not
                // 422.
                ShowRouteMapDialog.pushRoute("خطای نامشخص", 0, owner.stateEvents)
            }
        }
    }
}
