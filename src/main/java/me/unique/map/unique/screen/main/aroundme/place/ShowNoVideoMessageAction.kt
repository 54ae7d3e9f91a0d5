/*
 * Stateless callback that shows a fixed toast using the context it is given, so one INSTANCE
 * serves every caller.
 */
package me.unique.map.unique.screen.main.aroundme.place

import android.content.Context
import app.image.showToast

internal class ShowNoVideoMessageAction : (Context) -> Unit {

    override fun invoke(context: Context) {
        context.showToast("ویدئویی وجود ندارد")
    }

    companion object {
        @JvmField val INSTANCE = ShowNoVideoMessageAction()
    }
}
