/*
 * Shows map options as a dialog whose window setupBottomDialogWindow configures each time the
 * fragment resumes. The secondary constructor stores the flags, and onViewCreated styles the mode,
 * night and building-layer cards from them. It then attaches click listeners that receive this
 * fragment together with the cards and labels they act on.
 */
package settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseDialogFragment
import com.google.android.material.card.MaterialCardView
import me.unique.map.unique.R

/**
 * A null buildingLayerEnabled hides that option; a null satelliteMode keeps layout defaults. The
 * system recreates the dialog through the no-arg constructor, without its settings and listener: it
 * then closes.
 */
class MapSettingsFragment() : BaseDialogFragment() {
    /**
     * False dims the night card to 0.3 alpha in onViewCreated. True keeps the card's layout alpha.
     */
    var nightMode = false
    var satelliteMode: Boolean? = null
    var buildingLayerEnabled: Boolean? = null

    constructor(nightMode: Boolean, satelliteMode: Boolean?, trafficEnabled: Boolean?, buildingLayerEnabled: Boolean?) : this() {
        this.nightMode = nightMode
        this.satelliteMode = satelliteMode
        this.buildingLayerEnabled = buildingLayerEnabled
    }

    var listener: MapSettingsListener? = null
    /**
     * ColorStateList picks the first state set that matches the view. Every view is either enabled
     * or not, so the first two entries decide the color.
     */
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_focused)
    )

    /**
     * Color.parseColor reads eight-digit strings as ARGB. colorTextDim is therefore the same grey
     * as colorTextDark at lower opacity.
     */
    private var colorWhite = Color.parseColor("#ffffff")
    private var colorTextDim = Color.parseColor("#3a333333")
    private var colorTextDark = Color.parseColor("#FF333333")
    private var colorAccent = Color.parseColor("#509AFE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_map_setting_vtm, container, false)
    }

    /**
     * The window is set up again on every resume, when the dialog's window already exists, rather
     * than once at creation.
     */
    override fun onResume() {
        super.onResume()
        setupBottomDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnNight = view.findViewById<MaterialCardView>(R.id.btn_night)
        val btnBuildingLayer = view.findViewById<MaterialCardView>(R.id.btn_buildingLayer)
        val txtBuildingLayer = view.findViewById<TextView>(R.id.tv_buildingLayer)
        val btnTraffic = view.findViewById<MaterialCardView>(R.id.btn_traffic_area)
        val btnSatelite = view.findViewById<MaterialCardView>(R.id.btn_satalite)
        val btnNormal = view.findViewById<MaterialCardView>(R.id.btn_normal)
        val txtNormal = view.findViewById<TextView>(R.id.txt_normal)
        val txtSatelite = view.findViewById<TextView>(R.id.txt_satelite)

        // Each list maps every state to one color, so it gives a fixed tint whatever the view's
        // state.
        val activeColor = ColorStateList(
            states, intArrayOf(
                colorAccent,
                colorAccent,
                colorAccent,
                colorAccent
            )
        )
        val normalColor = ColorStateList(
            states, intArrayOf(
                colorWhite,
                colorWhite,
                colorWhite,
                colorWhite
            )
        )

        //SetUp Map Mode
        satelliteMode?.let {
            // When satelliteMode is false, the satellite card gets full opacity, an accent stroke
            // and dark text, and the normal card is dimmed to 0.3 with dim text. When it is true,
            // nothing changes here.
            if (!it) {
                btnSatelite.alpha = 1f
                btnNormal.alpha = 0.3f

                btnSatelite.strokeColor = colorAccent
                btnNormal.strokeColor = colorWhite
                txtSatelite.setTextColor(colorTextDark)
                txtNormal.setTextColor(colorTextDim)
            }
        }
        if (nightMode == false) {
            btnNight.alpha = 0.3f
        }
        // False dims the building card to 0.3, true leaves it as laid out, and null hides both the
        // card and its label.
        if (buildingLayerEnabled != null) {
            if (buildingLayerEnabled == false) {
                btnBuildingLayer.alpha = 0.3f
            }
        } else {
            btnBuildingLayer.visibility = View.GONE
            txtBuildingLayer.visibility = View.GONE
        }

        // Both map-mode listeners get this fragment and the cards and labels they restyle. The
        // satellite listener also gets the all-white color list.
        btnNormal.setOnClickListener(
            NormalModeClickListener(
                btnSatelite, this, btnNormal, txtNormal, txtSatelite
            )
        )
        btnSatelite.setOnClickListener(
            SatelliteModeClickListener(txtNormal, this, txtSatelite, btnSatelite, btnNormal, normalColor)
        )

        // One listener class serves both night and building layer, told apart by the int argument:
        // 0 for night, 1 for building layer.
        btnNight.setOnClickListener(
            SettingClickListener(
                this,
                btnNight, 0
            )
        )
        btnBuildingLayer.setOnClickListener(
            SettingClickListener(
                this,
                btnBuildingLayer,
                1
            )
        )
    }

}
