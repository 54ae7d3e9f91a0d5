/*
 * Shows one fixed toast message through the fragment each time it is invoked with a context.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import android.content.Context
import app.image.showToast

class ShowEmptyNameWarning(private val fragment: ElviLixGroupDetailFragment) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        showToast(fragment, "لطفا نام گروه را وارد کنید")
    }
}
