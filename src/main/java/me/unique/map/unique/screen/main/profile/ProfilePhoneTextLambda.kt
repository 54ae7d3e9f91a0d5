/*
 * When called, writes the received phone string into the binding's emailText view as editable
 * text, replacing its content.
 */
package me.unique.map.unique.screen.main.profile

import android.widget.TextView
import app.binding.ProfileBindingBase

class ProfilePhoneTextLambda(private val binding: ProfileBindingBase) : (String) -> Unit {
    override fun invoke(phone: String) {
        binding.emailText.apply {
            setText(phone, TextView.BufferType.EDITABLE)
        }
    }
}
