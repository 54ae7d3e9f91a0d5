/*
 * Adapts ShowMemberMarkerAction to a Context-taking callback. Each call builds the action for this
 * member with the given context and passes it to the fragment's runOnceAttached.
 */
package app.elvilix.group

import android.content.Context
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment

internal class ShowMemberMarkerLambda(
        private val fragment: ElviLixGroupMapFragment, private val member: MemberItem
    ) : (Context) -> Unit {

        override fun invoke(context: Context) {
            fragment.runOnceAttached(
                fragment,
                ShowMemberMarkerAction(fragment, member, context)
            )
        }
    }
