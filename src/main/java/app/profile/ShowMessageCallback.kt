package app.profile

/**
 * Does the same as ShowMessageHandler: the text, code and stateEvents go to
 * ShowRouteMapDialog.pushRoute.
 */
internal class ShowMessageCallback(private val viewModel: ProfileViewModel) : Function2<String?, Int, Unit> {

    override fun invoke(p1: String?, p2: Int) {
        ShowRouteMapDialog.pushRoute(p1, p2, viewModel.stateEvents)
    }
}
