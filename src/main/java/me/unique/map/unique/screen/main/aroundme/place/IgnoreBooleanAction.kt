package me.unique.map.unique.screen.main.aroundme.place

/**
 * A (Boolean) -> Unit callback that discards its argument. One shared INSTANCE serves all callers.
 */
internal class IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) {
        // Intentionally no-op.
    }

    companion object {
        @JvmField val INSTANCE = IgnoreBooleanAction()
    }
}
