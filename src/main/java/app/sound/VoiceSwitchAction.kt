/*
 * A callable that switches the player's voice: it sets the style first, because loadSounds picks
 * resources from it, releases the old pool, builds a new one with 30 streams and reloads.
 */
package app.sound

import android.media.AudioAttributes
import android.media.SoundPool

internal class VoiceSwitchAction(private val manager: ManeuverSoundPlayer, private val voiceStyle: VoiceStyle) : () -> kotlin.Unit {
    override fun invoke() {
        manager.voiceStyle = voiceStyle
        manager.soundPool.release()
        manager.soundPool = SoundPool.Builder().setMaxStreams(30).setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).build()
        ).build()
        manager.loadSounds()
    }

}
