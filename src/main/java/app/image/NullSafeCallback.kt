package app.image

/**
 * Lets a nullable lambda be passed as Function0. With a null callback, invoking it does nothing.
 */
class NullSafeCallback(val callback: (()-> Unit)?): Function0<Unit> {
    override fun invoke() {
    callback?.invoke()
    }
}
