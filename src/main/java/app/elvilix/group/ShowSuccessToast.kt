/*
 * A callback that shows a fixed toast message on the fragment through showToast, without using its
 * argument.
 */
package app.elvilix.group

import android.content.Context
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import app.image.showToast

internal class ShowSuccessToast(
    private val fragment: ElviLixGroupMapFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        showToast(fragment, "مقصد با موفقیت مشخص شد")
    }
}
