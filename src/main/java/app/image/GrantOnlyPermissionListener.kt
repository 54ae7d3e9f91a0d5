/*
 * Adapts a Dexter single-permission request so that only a grant has an effect: it runs the
 * supplied callback, a denial does nothing, and a rationale prompt just lets the request go on.
 */
package app.image

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class GrantOnlyPermissionListener(
    private val callback: () -> Unit
) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        callback()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // No action needed when permission is denied
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken?) {
        // No custom rationale is shown; when Dexter supplies a token, the system permission dialog
        // is allowed to proceed.
        token?.continuePermissionRequest()
    }
}
