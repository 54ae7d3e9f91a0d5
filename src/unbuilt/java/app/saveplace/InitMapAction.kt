/*
 * When invoked, sets up the map of a SavePlaceInMapVtmFragment. It configures a component built
 * from mapView.a and stores it on the fragment, builds a cached tile source with base and overlay
 * layers, and applies the OPENMAPTILES theme. It then moves the map to a start position, taken
 * from SharedState.lastLocation when present. Otherwise it reads stored latitude and longitude in
 * a coroutine, with a fixed fallback when the latitude is zero.
 */
package app.saveplace

import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.BaseMapAddPlaceBinding
import app.common.CacheInterceptor
import app.image.PreferenceKeys
import app.image.checkIfFragmentAttached
import app.navigation.SharedState
import app.util.AppUtils
import java.io.File
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.saved_place.SavePlaceInMapVtmFragment
import me.unique.map.unique.shared.mvt.VtmThemes

class InitMapAction(private val fragment: SavePlaceInMapVtmFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.checkIfFragmentAttached {
            AppUtils.getInstance().packageName = fragment.requireContext().packageName
            AppUtils.getInstance().mode = 9
        }
        // Throws ClassCastException if the fragment's binding is any other type.
        val binding = fragment.binding as BaseMapAddPlaceBinding
        val dispatcher = mm.d_2(binding.mapView.a)
        fragment.dispatcher = dispatcher

        dispatcher.e.w = BearingProvider()
        fragment.checkIfFragmentAttached {
            dispatcher.e.x = ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark)
        }
        dispatcher.k(true)
        dispatcher.e.u = true
        dispatcher.e.A = 0
        // Added only after its fields are set; the safe calls skip this when the map or its list
        // is null.
        binding.mapView.a?.c?.add(dispatcher)


        val newTileSource = rj.c0_2.a_2()
        fragment.checkIfFragmentAttached {
            newTileSource.a(CacheInterceptor(2592000))
        }


        // If the context or the external files dir is null, the parent is null and File resolves
        // to a relative "tiles" path.
        val file = File(fragment.context?.getExternalFilesDir("WAY"), "tiles")
        // 200 * 1024 * 1024 = 209,715,200, within Int range.
        newTileSource.k = rj.d_2(file, 200 * 1024 * 1024)

        val tileSource = kj.a_2(kj.a_2.a_3().also { it.d = bn.d_2.a_2(newTileSource) })

        Log.i("savePlaceInVtmFragment", "initMap: tileSource ${tileSource.d} ${tileSource.e}")
        fragment.baseTileLayer = binding.mapView.a?.o(tileSource)
        binding.mapView.a?.p(VtmThemes.OPENMAPTILES)
        fragment.tileOverlayLayer = rm.b_2(binding.mapView.a, fragment.baseTileLayer)
        // The overlay is added only when construction returned non-null.
        fragment.tileOverlayLayer?.let { layer -> binding.mapView.a?.c?.add(layer) }

        if (SharedState.lastLocation != null) {
            // The third argument is 2^17 = 131072; the fallback below uses 2^5 = 32.
            val pos = km.f_2(
                SharedState.lastLocation!!.latitude, SharedState.lastLocation!!.longitude,
                2.0.pow(17.0)

            )
            Log.e("savePlaceInVtmFragment", "initLocation: lastknownlocation pos $pos")
            binding.mapView.a?.f?.b(500, pos)
        } else {
            // No last known location: use the stored position, or a wide default view when none is stored
            fragment.checkIfFragmentAttached {
                // Runs on IO inside lifecycleScope, so it is cancelled when the fragment's
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    var data1 = 0.0
                    var data2 = 0.0
                    // Longitude is read only after this collect returns; each latitude emission
                    // overwrites data1.
                    fragment.viewModel.value.observePreference(
                        fragment.requireContext(),
                        PreferenceKeys.LATITUDE
                    ).collect { data ->
                        withContext(Dispatchers.Main) {
                            data1 = data
                        }
                    }

                    fragment.viewModel.value.observePreference(
                        fragment.requireContext(),
                        PreferenceKeys.LONGITUDE
                    ).collect { data ->
                        withContext(Dispatchers.Main) {
                            data2 = data
                        }
                    }

                    val pos = km.f_2(
                        data1, data2,
                        2.0.pow(17.0)
                    )
                    // Only the latitude is checked, so a stored latitude of exactly 0.0 picks the
                    // fallback whatever the longitude is.
                    if (data1 != 0.0)
                        binding.mapView.a?.f?.b(500, pos)
                    else
                        binding.mapView.a?.f?.b(
                            500, km.f_2(
                                32.4920887, 52.1408099,
                                2.0.pow(5.0)
                            )
                        )

                }
            }
        }
        // Runs right after the branch above; in the else case the coroutine has only been
        // launched, so this comes before the stored-position move.
        binding.mapView.a?.d?.i(6)
    }
}
