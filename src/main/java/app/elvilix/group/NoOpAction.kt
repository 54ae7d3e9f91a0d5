/*
 * A callback whose invocation has no effect.
 */
package app.elvilix.group


internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
