package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.image.showToast

/** Location was refused for the locate button. */
internal class ProviderDisabledNoticeA(private val fragment: ElviLixGroupMapFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        showToast(fragment, "برای نمایش موقعیت شما، دسترسی به موقعیت مکانی لازم است")
    }
}
