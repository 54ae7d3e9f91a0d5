package me.unique.map.unique.screen.main.who_where.map

import org.json.JSONObject

/**
 * A "message" from the location server: a member's fix ({userId,lat,long,accuracy,charge}) moves
 * that member's marker, a refresh signal reloads the group, an error code is shown.
 */
internal class EmitEventAction(
    private val fragment: ElviLixGroupMapFragment,
    private val args: Array<Any?>
) : () -> Unit {
    override fun invoke() {
        val data = args.getOrNull(0)
        when {
            data is JSONObject && data.has("userId") -> RequestMembersAction(fragment, args).invoke()
            data is JSONObject && data.optString("type") == "refresh-groups" -> RefreshAction(fragment).invoke()
            data is String -> SocketErrorHandler(args, fragment).invoke()
        }
    }
}
