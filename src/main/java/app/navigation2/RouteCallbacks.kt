package app.navigation2

import app.sound.VoiceStyle

/**
 * Lets the route screen react to route changes and loading state. routingStyle may be null.
 */
internal interface RouteCallbacks {
    fun onRouteChanged(routingStyle: VoiceStyle?)

    fun onLoadingChanged(isOnLoading: Boolean)
}
