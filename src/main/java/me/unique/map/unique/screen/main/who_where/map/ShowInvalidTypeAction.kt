/*
 * Shows the literal "invalid-type" toast on the group map fragment, and the passed Context goes
 * unused.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.image.showToast

internal class ShowInvalidTypeAction(private val fragment: ElviLixGroupMapFragment) : (Context) -> Unit
{
    override fun invoke(context: Context)
    {
        showToast(fragment,"invalid-type")
    }
}
