/*
 * Shows a fixed toast message through the fragment. ErrorResponseAction reaches it for the
 * wrong-group-id code.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.image.showToast

internal class WrongGroupIdAction(private val fragment: ElviLixGroupMapFragment) :
    Function1<Context, Unit> {
    override fun invoke(it: Context) {
        showToast(fragment, "گروه مورد نظر وجود ندارد")
    }
}
