/*
 * Shows a fixed toast on the given group map fragment whenever invoked, ignoring the Context it
 * receives.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.image.showToast

internal class ShowConnectionErrorAction(private val fragment: ElviLixGroupMapFragment) : (Context) -> Unit
{
    override fun invoke(context: Context)
    {
        showToast(fragment,"اتصال با سرور برای دریافت موقعیت اعضا با مشکل مواجه شده است")
    }
}
