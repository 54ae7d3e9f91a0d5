package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.image.showToast

/** Location was refused for the geo-share switch, which is turned back. */
internal class ProviderDisabledNoticeB(private val fragment: ElviLixGroupMapFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.binding.togProfileSwitch.isChecked = !fragment.binding.togProfileSwitch.isChecked
        showToast(fragment, "برای اشتراک موقعیت، دسترسی به موقعیت مکانی لازم است")
    }
}
