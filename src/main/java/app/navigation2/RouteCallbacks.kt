/*
 * Listener told of route changes, with an optional VoiceStyle, and of loading changes.
 */
package app.navigation2

import app.sound.VoiceStyle

interface RouteCallbacks {
    fun onRouteChanged(routingStyle: VoiceStyle?)

    fun onLoadingChanged(isOnLoading: Boolean)
}
