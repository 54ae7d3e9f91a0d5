/*
 * Base dialog fragment that styles its window and logs failed requests. setupBottomDialogWindow
 * and adjustDialogSize both call setupDialogWindow, with bottom or centre gravity. That method
 * makes the window transparent and full width, applies an animation style and a dim, and forces
 * left-to-right layout. handleApiError sorts a Throwable by type: HTTP errors by status code and
 * all other types through ErrorLogger.
 */
package app.base

import android.accounts.NetworkErrorException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.image.ConnectionLiveData
import app.image.checkIfFragmentAttached
import app.image.AppUtils.readStreamToString
import app.image.fromJson
import retrofit2.HttpException
import me.unique.map.unique.R
import me.unique.map.unique.data.model.Unauthorized
import me.unique.map.unique.data.model.ValidationFailed
import androidx.core.view.ViewCompat
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

open class BaseDialogFragment : DialogFragment() {


    /**
     * Wrap-content height with bottom gravity keeps the dialog at the bottom edge, growing with
     * its content.
     */
    fun setupBottomDialogWindow() {
        setupDialogWindow(
            WindowManager.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM,
        )
    }

    /**
     * dialog and its window must exist when this runs. Each !! throws NullPointerException otherwise.
     */
    fun setupDialogWindow(height: Int, gravity: Int) {
        // Transparent, so only the layout's own background and corners show.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Width always matches the parent; only the height depends on the caller.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        val paramsTeste = dialog!!.window!!.attributes
        // keep the dialog content left-to-right
        ViewCompat.setLayoutDirection(requireView(), View.LAYOUT_DIRECTION_LTR)
        paramsTeste.gravity = gravity
        // The assignment replaces every existing flag with FLAG_DIM_BEHIND alone instead of adding
        // to them.
        paramsTeste.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // attributes returns the window's own params object, so the windowAnimations change and
        // these edits reach the window only through this assignment.
        dialog!!.window!!.attributes = paramsTeste
    }


    /** The dialog window as a centred card as wide as the screen. */
    fun adjustDialogSize() {
        setupDialogWindow(WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    /**
     * Only logs; nothing is shown to the user. The else-if chain below takes the first matching
     * type. ConnectException, itself a SocketException, must stay above SocketException.
     * SocketTimeoutException, SSLHandshakeException and UnknownHostException must stay above
     * IOException, or the wider branch takes them.
     */
    fun handleApiError(e: Throwable, block: ((Int, String?) -> Unit)? = null) {
        if (e is HttpException) {
            val code = e.code()

            val responseBody = e.response()?.errorBody()
            // The body is read once into a string; with no error body errorString stays null.
            val errorString = if (responseBody!=null) readStreamToString(responseBody) else null

            // Codes not listed, such as 400 or 503, are neither logged nor passed on.
            when (code) {

                666 -> {
                    Log.e("TAG", "handleApiError: HttpException 666")
                }
                401 -> {
                    // toString turns a missing body into the text null before parsing.
                    val unauthorized =
                        errorString.toString().fromJson(Unauthorized::class.java)
                    Log.e("TAG", "handleApiError: HttpException 401 ${unauthorized.message}")
                }


                402 -> {
                    Log.e("TAG", "handleApiError: HttpException 402 ")
                }

                403 -> Log.e("TAG", "handleApiError: HttpException 403")
                404 -> Log.e("TAG", "handleApiError: HttpException 404")
                422 -> {
                    val unauthorized =
                        errorString?.fromJson(Array<ValidationFailed>::class.java)
                    // Only the first validation message is logged; a missing body logs null, while
                    // an empty array makes get(0) throw.
                    Log.e("TAG", "handleApiError: HttpException 422 ${unauthorized?.get(0)?.message}")
                }

                500 -> Log.e("TAG", "handleApiError: HttpException 500")
            }

        }

            else if (e is ConnectException) Log.e("TAG", "handleApiError: ConnectException Disconnected")

             else if (e is NetworkErrorException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: NetworkErrorException "),
                "TAG"
            )

             else if (e is NullPointerException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: NullPointerException "),
                "TAG"
            )

            else if (e is SocketTimeoutException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: SocketTimeoutException "),
                "TAG"
            )

            else if (e is SocketException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: SocketTimeoutException "),
                "TAG"
            )
            else if (e is SSLHandshakeException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: SSLHandshakeException "),
                "TAG"
            )
            else if (e is TimeoutException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: TimeoutException "),
                "TAG"
            )
            else if (e is UnknownHostException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: UnknownHostException "),
                "TAG"
            )
            else if (e is IOException) ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: TimeoutException "),
                "TAG"
            )
            else ErrorLogger.logError(
                e,
                StringBuilder("handleApiError: else "),
                "TAG"
            )

        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkIfFragmentAttached {
            ConnectionLiveData(requireContext())
        }
    }
}
