/*
 * Gives one member's map marker its icon and adds it to the group map. The photo is loaded on the
 * IO dispatcher. Then, on the main thread, the icon is set, the marker joins the map overlays, the
 * view is redrawn and the marker is recorded under the member's id.
 */
package app.elvilix.group

import android.content.Context
import app.image.loadCircularPhoto
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.R
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.osmdroid.views.overlay.Marker
import androidx.lifecycle.lifecycleScope

internal class LastMemberMarkerAction(
        private val fragment: ElviLixGroupMapFragment,
        private val member: MemberItem,
        private val context: Context,
        private val overlay: Marker,
    ) : Function0<Unit> {

        override fun invoke() {
            // Launched in the fragment's lifecycleScope, so the work is cancelled once the
            // fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // A null or empty photo skips loading; the null icon then falls back to the
                // bundled person pin drawable.
                val icon = if (!member.photo.isNullOrEmpty()) {
                    loadCircularPhoto(context, member.photo, member.memberId.toString())
                } else {
                    null
                }

                // Marker and map view are touched only after this switch back to the main thread.
                withContext(Dispatchers.Main) {
                    overlay.setIcon(
                        icon ?: ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.person_pin_circle_48
                        )
                    )
                    ElviLixGroupMapFragment.getBinding(fragment).mapView.apply {
                        overlays?.add(this@LastMemberMarkerAction.overlay)
                        invalidate()
                    }
                    // Keyed by memberId, so this member's marker can be found again by id.
                    fragment.markersByIndex[member.memberId] = overlay

                }
            }
        }
    }
