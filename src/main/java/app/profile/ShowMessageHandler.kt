package app.profile

/**
 * Passes the message text and code to ShowRouteMapDialog.pushRoute, along with the view model's
 * stateEvents.
 */
internal class ShowMessageHandler(private val viewModel: ProfileViewModel) : Function2<String?, Int, Unit> {

    override fun invoke(p1: String?, p2: Int) {
        ShowRouteMapDialog.pushRoute(p1, p2, viewModel.stateEvents)
    }
}
