package app.sound

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import me.unique.map.unique.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Voice prompts: the distance cue at once, the maneuver 2.5 s later, in the chosen speaker's voice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManeuverSoundPlayerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun distanceCueThenManeuverAfterTheDelay() {
        val player = ManeuverSoundPlayer(context)
        val pool = shadowOf(player.soundPool)

        player.playSound(1, "right")
        assertTrue(pool.wasResourcePlayed(R.raw.shahrbanoo_1000))
        assertFalse(pool.wasResourcePlayed(R.raw.shahrbanoo_right))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        assertTrue(pool.wasResourcePlayed(R.raw.shahrbanoo_right))
    }

    @Test
    fun switchedSpeakerAndUnknownManeuver() {
        val player = ManeuverSoundPlayer(context)
        player.voiceStyle = VoiceStyle.Mitra
        player.loadSounds()
        val pool = shadowOf(player.soundPool)

        player.playSound(-1, "fly")
        player.playSound(2, "uturn")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))

        assertTrue(pool.wasResourcePlayed(R.raw.mitra_1500))
        assertTrue(pool.wasResourcePlayed(R.raw.mitra_uturn))
        assertFalse(pool.wasResourcePlayed(R.raw.mitra_400))
    }
}
