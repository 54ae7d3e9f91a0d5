/*
 * Writes each received string into the shared ObjectRef, so every holder of that reference sees
 * the latest value.
 */
package app.elvilix.group

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref.ObjectRef

private class TextStateSetter(private val target: ObjectRef<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        target.element = value
    }
}
