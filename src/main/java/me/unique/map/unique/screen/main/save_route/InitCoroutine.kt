/*
 * Declares a suspending entry point that does nothing and returns immediately.
 */
package me.unique.map.unique.screen.main.save_route

internal suspend fun initCoroutine() {
    // Intentionally empty.
}
