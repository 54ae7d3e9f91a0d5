/*
 * Callback that shows a fixed toast. It ignores its own argument and uses the fragment's context,
 * so requireContext throws if the fragment is not attached.
 */
package me.unique.map.unique.screen.main.aroundme.place

import android.content.Context
import app.image.showToast

internal class ShowNoLocationMessageAction(private val fragment: AroundMePlaceFragment) : (Context) -> Unit {
    override fun invoke(attachedContext: Context) {
        fragment.requireContext().showToast("مالک مکان مشخص نیست.")
    }
}
