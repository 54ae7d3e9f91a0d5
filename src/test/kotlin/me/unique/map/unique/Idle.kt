package me.unique.map.unique

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Lets the app run 100 ms of main-looper time (and 100 ms of real time for its own threads) at a time: at least the
 * given rounds, then on until done holds, up to 30 s.
 */
fun idle(rounds: Int = 10, done: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 30_000
    var round = 0
    while ((round++ < rounds || !done()) && System.currentTimeMillis() < end) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
