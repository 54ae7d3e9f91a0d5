/*
 * Adapts LastMemberMarkerAction to a callback taking a Context. When called, it builds the action
 * with that context, this member and this marker, and hands it to the fragment's runOnceAttached.
 */
package app.elvilix.group

import android.content.Context
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.osmdroid.views.overlay.Marker

internal class LastMemberMarkerLambda(
        private val fragment: ElviLixGroupMapFragment, private val member: MemberItem, private val overlay: Marker
    ) : (Context) -> Unit {

        override fun invoke(context: Context) {
            fragment.runOnceAttached(
                fragment,
                LastMemberMarkerAction(fragment, member, context, overlay)
            )
        }
    }
