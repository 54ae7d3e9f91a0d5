/*
 * When called, writes the received name into the binding's nameText view as editable text,
 * replacing what it held.
 */
package me.unique.map.unique.screen.main.profile

import android.widget.TextView
import app.binding.ProfileBindingBase

class ProfileNameTextLambda(private val binding: ProfileBindingBase) : (String) -> Unit {

    override fun invoke(name: String) {
        binding.nameText.apply {
            setText(name, TextView.BufferType.EDITABLE)
        }
    }
}
