/*
 * Sets the icon of the fragment's userMarker from one member's photo and adds that marker to the
 * group map. The photo loads on the IO dispatcher in the fragment's lifecycleScope. The icon,
 * overlay and redraw follow on the main thread. Unlike LastMemberMarkerAction, it does not record
 * the marker by member id.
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
import androidx.lifecycle.lifecycleScope

internal class ShowMemberMarkerAction(
        private val fragment: ElviLixGroupMapFragment,
        private val member: MemberItem,
        private val context: Context,
    ) : Function0<Unit> {

        override fun invoke() {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // Without a photo, icon stays null and the bundled person pin drawable is used
                // instead.
                val icon = if (!member.photo.isNullOrEmpty()) {
                    loadCircularPhoto(context, member.photo, member.memberId.toString())
                } else {
                    null
                }

                withContext(Dispatchers.Main) {
                    // userMarker must already be set when this runs, or the !! throws on the main
                    // thread.
                    fragment.userMarker!!.setIcon(
                        icon ?: ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.person_pin_circle_48
                        )
                    )
                    ElviLixGroupMapFragment.getBinding(fragment).mapView.apply {
                        overlays?.add(fragment.userMarker)
                        invalidate()
                    }
                }
            }
        }
    }
