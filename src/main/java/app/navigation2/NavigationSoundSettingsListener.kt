/*
 * Forwards route callbacks to the fragment's voice alerts: a new voice style is applied through a
 * VoiceSwitchAction, and the loading flag is copied onto the alerts' enabled property.
 */
package app.navigation2

import app.image.AppUtils.runWithExceptionLogging
import app.sound.VoiceStyle
import app.sound.VoiceSwitchAction
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class NavigationSoundSettingsListener(
    private val fragment: NavigationVtmFragment
) : RouteCallbacks {

    override fun onRouteChanged(style: VoiceStyle?) {
        // A null style ends the call before the navigation manager is read.
        if (style == null) return
        val handler = fragment.navigationManager
        val sound = handler?.voiceAlerts
        sound?.let {
            runWithExceptionLogging(
                "changeSoundSpeakerIndex",
                VoiceSwitchAction(
                    /* soundPlayer = */ it,
                    /* style = */ style
                )
            )
        }
    }

    override fun onLoadingChanged(enabled: Boolean) {
        // The ?. chain makes this do nothing when the manager or its voiceAlerts is null.
        val handler = fragment.navigationManager
        (handler?.voiceAlerts)?.enabled = enabled
    }
}
