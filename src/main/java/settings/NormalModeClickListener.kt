package settings

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/** The normal map card of [MapSettingsFragment]: marks the normal map as chosen and dims the satellite card. */
class NormalModeClickListener(
    private val btnSatelite: MaterialCardView,
    private val fragment: MapSettingsFragment,
    private val btnNormal: MaterialCardView,
    private val txtNormal: TextView,
    private val txtSatelite: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.satelliteMode = true
        btnNormal.alpha = 1f
        btnSatelite.alpha = 0.3f
        btnNormal.strokeColor = Color.parseColor("#509AFE")
        btnSatelite.strokeColor = Color.parseColor("#ffffff")
        txtNormal.setTextColor(Color.parseColor("#FF333333"))
        txtSatelite.setTextColor(Color.parseColor("#3a333333"))
    }
}
