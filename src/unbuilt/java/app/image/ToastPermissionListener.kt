/*
 * Dexter listener used for the write-storage request on Q and older: a grant invokes the callback,
 * a denial shows a fixed toast message through ToastUtils, and the rationale step just lets the
 * request continue.
 */
package app.image

import android.content.Context
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class ToastPermissionListener(
    private val callback: () -> Unit,
    private val context: Context
) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        callback()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        ToastUtils.showToast(context, "برای استفاده صحیح از برنامه، نیازمند مجوز خواندن از فایل شما میباشد")
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken?) {
        // Continues the request only when Dexter supplies a token, so no rationale is shown first.
        token?.continuePermissionRequest()
    }
}
