/*
 * Runs one of several place actions on click, picked by the type code fixed at construction. 0
 * opens SubmitOwnerFragment or asks for sign-in first, 1 opens a full-screen MapFragment, 2 and 4
 * open the place's Instagram and Telegram profiles, and 3 opens its website. Any other code runs
 * ShowIdNotFoundAction through withFragmentContext. Every branch reads owner's fields at click
 * time, not at construction.
 */
package app.place2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.base.BaseFragment
import app.image.withFragmentContext
import app.map.fragment.MapFragment
import app.navigation.SharedState
import me.unique.map.unique.data.model.PlaceSocialMedia
import me.unique.map.unique.screen.main.osm.SimpleOsmFragment

class PlaceActionListener(val owner: PlaceInfoFragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // A blank token counts as signed out, so sign-in is requested before
                // the submit dialog.
                val signInRequired = SharedState.token.isBlank()
                if (signInRequired) {
                    owner.K?.let {
                        // If K is null or not a BaseFragment, a signed-out click does nothing.
                        if (it is BaseFragment) {
                            (it as BaseFragment).requestSignIn(true, NavigateToSignInAction(owner))
                        }
                    }
                } else {
                    // A missing place gives id 0 and an empty name rather than skipping the
                    // dialog.
                    SubmitOwnerFragment(owner.place?.id ?: 0, owner.place?.name
                            ?: "", ShowRegisterSuccessAction(owner))
                            .F0(owner.w(), "submitMalekiat")
                }
            }
            1 -> {
                val marker = owner.placeMarker?.e

                val managed = owner.initialized
                val mapFragment = MapFragment()
                // marker is null when placeMarker is null.
                mapFragment.startPoint = marker
                mapFragment.routeMode = 0
                mapFragment.routeRequested = managed
                // Stored on owner before F0 so the cast below reads this same fragment instance.
                owner.sharedUi = mapFragment
                mapFragment.F0(owner.w(), "fullscreenmap")

                (owner.sharedUi as SimpleOsmFragment).f0.a(AddFullScreenMapListener((owner)))
            }
            2 -> {
                owner.place?.let {
                    val socialMedias = it.socialMedias
                    if (socialMedias != null) {
                        var instagram: PlaceSocialMedia? = null
                        // Only the first entry with type 2 is used.
                        for (social in socialMedias) {
                            if (social.type == 2) {
                                instagram = social
                                break
                            }
                        }
                        instagram?.let { media ->
                            val uri = Uri.parse("https://instagram.com/_u/" + media.profile_uri)
                            val likeIng = Intent(Intent.ACTION_VIEW, uri)
                            likeIng.setPackage("com.instagram.android")
                            try {
                                owner.x0(likeIng)
                            } catch (e: ActivityNotFoundException) {
                                val uri2 = Uri.parse("https://instagram.com/" + media.profile_uri)
                                val webIntent = Intent(Intent.ACTION_VIEW, uri2)
                                owner.x0(webIntent)
                            }
                        }
                    }
                }
            }
            3 -> {
                val website = owner.place?.website
                // A missing or blank website ignores the click, and the catch swallows any parse
                // or launch failure, so a bad address shows nothing.
                if (!website.isNullOrBlank()) {
                    try {
                        val uri = Uri.parse(owner.place?.website)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        owner.n0().startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }

            4 -> {
                owner.place?.let {
                    val socialMedias = it.socialMedias
                    if (socialMedias != null) {
                        var telegram: PlaceSocialMedia? = null
                        for (social in socialMedias) {
                            // The first type 3 entry is used, and no package is set, so any app
                            // handling telegram.me links can open it.
                            if (social.type == 3) {
                                telegram = social
                                break
                            }
                        }
                        telegram?.let { media ->
                            val tintent = Intent(Intent.ACTION_VIEW)
                            tintent.setData(Uri.parse("https://telegram.me/" + media.profile_uri))
                            owner.x0(tintent)
                        }
                    }
                }
            }

            else -> {
                withFragmentContext(owner, ShowIdNotFoundAction(owner))
            }
        }
    }
}
