/*
 * A Function0 singleton that does nothing, usable wherever a () -> Unit callback is required.
 */
package elvilix

object UnitAction : Function0<Unit> {
  override fun invoke(): Unit {
  }
}
