/*
 * Sets the same login field hint as MobileHintSetterAlt, but to the username hint text, from the
 * given Context.
 */
package me.unique.map.unique.screen.login

import android.content.Context
import app.binding.LoginBindingBase
import me.unique.map.unique.R

class UsernameHintSetter(private val binding: LoginBindingBase) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        binding.layoutEtMobile.hint = context.resources.getString(R.string.hint_username)
    }
}
