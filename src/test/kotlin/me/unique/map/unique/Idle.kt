package me.unique.map.unique

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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

/**
 * Writes to the app's DataStore from a background coroutine, as the app's own writes go, while the main looper runs: a
 * write the app queued before may need the main thread to end, so blocking the main thread on an edit can wait forever.
 */
fun storeOffMain(edit: suspend () -> Unit) {
    val write = GlobalScope.async(Dispatchers.IO) { edit() }
    idle(0) { write.isCompleted }
    check(write.isCompleted) { "the DataStore write did not end" }
    runBlocking { write.await() }
}
