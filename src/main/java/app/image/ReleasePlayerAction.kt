package app.image

import android.media.MediaPlayer

/**
 * Stops and then releases the player, so it cannot be used after this call.
 */
class ReleasePlayerAction(private val player: MediaPlayer): Function0<Unit> {
    override fun invoke() {
        player.stop()
        player.release()
    }
}
