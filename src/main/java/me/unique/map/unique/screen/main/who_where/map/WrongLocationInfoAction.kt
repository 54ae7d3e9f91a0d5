/*
 * Shows the raw wrong-location-info code as a toast through the fragment. ErrorResponseAction
 * reaches it for that code.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.image.showToast

internal class WrongLocationInfoAction(private val fragment: ElviLixGroupMapFragment) :
    Function1<Context, Unit> {
    override fun invoke(it: Context) {
        showToast(fragment, "wrong-location-info")
    }
}
