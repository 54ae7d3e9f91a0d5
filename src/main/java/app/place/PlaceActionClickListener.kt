/*
 * Handles taps on a place's action buttons, picking the behaviour from the fixed action code given
 * at construction. Code 0 opens a full-screen map dialog at the fragment's marker, 1 opens the
 * place's website, 2 only shows a toast, 3 opens the first social entry of type 2, and any other
 * code opens the first entry of type 3 through a chooser action. When the needed data is missing,
 * a short toast is shown instead of navigating.
 */
package app.place

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.image.withFragmentActivity
import app.map.fragment.MapFragment
import me.unique.map.unique.screen.main.aroundme.place.tabs.contact_place.ContactPlaceFullScreenMapLifeCycle

class PlaceActionClickListener(
    val fragment: PlaceDetailFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> { //fullscreen map
                // Both the marker and its position may be null, so the map can start with no start
                // point.
                val point = fragment.marker?.position
                val placeLoaded = fragment.isPlaceLoaded
                val mapFragment = MapFragment()
                mapFragment.startPoint = point
                mapFragment.routeMode = 0
                // A route is requested only once the place has loaded.
                mapFragment.routeRequested = placeLoaded
                // Assigned before showing so the cast below always finds a MapFragment, whose
                // lifecycle then gets the observer that reports back to this fragment.
                fragment.locationSource = mapFragment
                mapFragment.show(fragment.childFragmentManager, "fullscreenmap")
                (fragment.locationSource as MapFragment).lifecycle.addObserver(
                    ContactPlaceFullScreenMapLifeCycle(
                        fragment
                    )
                )
            }
            1 -> { //website
                // The safe call makes a null place count as empty too, so the non-null assertions
                // below cannot fail.
                if (fragment.place?.website.isNullOrEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "آدرس سایت موجود نمیباشد.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                try {
                    var website = Uri.parse(fragment.place!!.website)
                    if (website.scheme == null) {
                        website = Uri.parse("http://" + fragment.place!!.website)
                    }
                    val intent = Intent(Intent.ACTION_VIEW, website)
                    fragment.requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "امکان باز کردن آدرس سایت وجود ندارد.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // This code never opens anything and always shows the same toast.
            2 -> { //Aparat
                Toast.makeText(
                    fragment.requireContext(), "آیدی آپارات موجود نمیباشد.", Toast.LENGTH_SHORT
                ).show()
            }
            3 -> {
                var instagram =
                    fragment.place?.socialMedias?.firstOrNull { it.type == 2 } //instagram
                if (instagram != null) {
                    fragment.withFragmentActivity(
                        PlaceDetailFragment.OpenSocialLinkAction(fragment, instagram)
                    )
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        "آیدی اینستاگرام موجود نمیباشد.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                var telegram =
                    fragment.place?.socialMedias?.firstOrNull { it.type == 3 } //telegram
                if (telegram != null) {
                    fragment.withFragmentActivity(
                        PlaceDetailFragment.OpenSocialLinkChooserAction(fragment, telegram)
                    )
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        "آیدی تلگرام موجود نمیباشد.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
