/*
 * A stateless shared instance whose invocation does nothing, usable wherever a Function0<Unit>
 * callback is required.
 */
package me.unique.map.unique.screen.main.who_where.map

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {
        // No action needed
    }
}
