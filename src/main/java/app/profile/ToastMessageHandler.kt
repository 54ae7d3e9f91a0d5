/*
 * Forwards the message and status to ShowRouteMapDialog.pushRoute with owner.stateEvents, the same
 * body as MessageToastHandler.
 */
package app.profile

class ToastMessageHandler(private val owner: ProfileViewModel) : (String?, Int) -> Unit {
    override fun invoke(message: String?, status: Int) {
        ShowRouteMapDialog.pushRoute(message, status, owner.stateEvents)

    }
}
