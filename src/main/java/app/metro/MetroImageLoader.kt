package app.metro

import android.content.Context
import android.graphics.drawable.Drawable
import app.api.ServerSetting
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import me.unique.map.unique.screen.main.metro.MetroFragment

/**
 * Loads one metro map image (by [url], through the server setting) into the metro screen's zoomable
 * view; the activity's loading overlay, shown by the caller, goes when the load ends either way.
 */
class MetroImageLoader(private val fragment: MetroFragment, private val url: String) : (Context) -> Unit {
    override fun invoke(context: Context) {
        Glide.with(context)
            .load(ServerSetting.url(url))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    fragment.hideMainActivityOverlay()
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    fragment.hideMainActivityOverlay()
                    return false
                }
            })
            .into(fragment.binding.sliderImage)
    }
}
