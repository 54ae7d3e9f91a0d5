/*
 * A callback that shows one fixed toast message on the fragment through showToast. Its context
 * argument is unused.
 */
package app.elvilix.group

import android.content.Context
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import app.image.showToast

internal class ShowLocatingToast(
    private val fragment: ElviLixGroupMapFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        showToast(fragment, " در حال پیدا کردن موقعیت شما، شکیبا باشید")
    }
}
