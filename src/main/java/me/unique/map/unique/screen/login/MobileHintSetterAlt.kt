/*
 * Sets the login field's hint to the mobile hint text, using the Context the function is invoked
 * with.
 */
package me.unique.map.unique.screen.login

import android.content.Context
import app.binding.LoginBindingBase
import me.unique.map.unique.R

class MobileHintSetterAlt(private val binding: LoginBindingBase) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        binding.layoutEtMobile.hint = context.resources.getString(R.string.hint_mobile)
    }
}
