/*
 * When called, stores the received phone string in the fragment's currentPhone field.
 */
package me.unique.map.unique.screen.main.profile

class ProfileFragmentFieldSetter(private val fragment: ProfileFragment) : (String) -> Unit {
    override fun invoke(phone: String) {
        fragment.currentPhone = phone
    }
}
