package settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/** The satellite card of [MapSettingsFragment]: marks the satellite map as chosen and dims the normal card. */
class SatelliteModeClickListener(
    private val txtNormal: TextView,
    private val fragment: MapSettingsFragment,
    private val txtSatelite: TextView,
    private val btnSatelite: MaterialCardView,
    private val btnNormal: MaterialCardView,
    private val normalColor: ColorStateList
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.satelliteMode = false
        btnSatelite.alpha = 1f
        btnNormal.alpha = 0.3f
        btnSatelite.strokeColor = Color.parseColor("#509AFE")
        btnNormal.setStrokeColor(normalColor)
        txtSatelite.setTextColor(Color.parseColor("#FF333333"))
        txtNormal.setTextColor(Color.parseColor("#3a333333"))
    }
}
