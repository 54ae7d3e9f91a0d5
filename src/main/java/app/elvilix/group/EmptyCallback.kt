/*
 * Provides one shared no-argument callback that does nothing when invoked.
 */
package app.elvilix.group

object EmptyCallback : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
