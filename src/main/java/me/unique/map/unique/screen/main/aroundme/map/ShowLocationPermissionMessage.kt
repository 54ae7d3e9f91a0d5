/*
 * Shows a fixed toast message through the fragment when invoked; the Context argument goes unused.
 */
package me.unique.map.unique.screen.main.aroundme.map

import android.content.Context
import app.image.showToast

internal class ShowLocationPermissionMessage(
    private val fragment: AroundMeMapOsmFragment
) : Function1<Context, Unit> {

    override fun invoke(context: Context) {
        showToast(
            fragment,
            "برای استفاده صحیح از مسیریاب وی، نیازمند مجوز مکان یاب شما میباشد"
        )
    }
}
