/*
 * A callable that marks the given sound player as ready when invoked.
 */
package app.sound

internal class ReadyAction(private val manager: ManeuverSoundPlayer) : () -> kotlin.Unit {
    override fun invoke() {
        manager.ready = true
    }
}
