/*
 * Forwards the message, which may be null, and the status unchanged to
 * ShowRouteMapDialog.pushRoute with owner.stateEvents.
 */
package app.profile

class MessageToastHandler(private val owner: ProfileViewModel) : (String?, Int) -> Unit {
    override fun invoke(message: String?, status: Int) {
        ShowRouteMapDialog.pushRoute(message, status, owner.stateEvents)

    }
}
