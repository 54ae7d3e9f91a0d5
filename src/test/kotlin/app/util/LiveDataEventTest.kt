package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A value sent through LiveDataEvent is handled once: a screen observing again later does not get it twice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveDataEventTest {

    private class Screen : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun eachValueReachesTheObserversOnce() {
        val event = LiveDataEvent<String>()
        val seen = mutableListOf<String>()
        event.observe(Screen()) { seen.add("first:$it") }
        event.send("saved")
        event.observe(Screen()) { seen.add("again:$it") }
        event.send("deleted")

        assertEquals(listOf("first:saved", "first:deleted"), seen)
    }
}
