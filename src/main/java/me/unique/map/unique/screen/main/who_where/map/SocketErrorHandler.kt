package me.unique.map.unique.screen.main.who_where.map

import app.image.AppUtils

/** An error code from the location server, shown on the main thread. */
internal class SocketErrorHandler(
    private val args: Array<Any?>,
    private val fragment: ElviLixGroupMapFragment
) : () -> Unit {
    override fun invoke() {
        AppUtils.runWhenFragmentAttached(fragment, ErrorResponseAction(args, fragment))
    }
}
