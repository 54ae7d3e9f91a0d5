/*
 * Wraps a class descriptor as a type provider: type is read from the descriptor's r() on each
 * access, and equals and hashCode depend on the descriptor alone.
 */
package app.descriptor

import hf.e_2
import vg.i0_2

open class ClassDescriptorHolder(
        final override val classDescriptor: e_2,
        other: ClassDescriptorHolder?)
    : TypeProvider, ClassDescriptorProvider {

    val descriptorCopy: e_2 = classDescriptor

    override val type: i0_2
        get() = classDescriptor.r()

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorHolder)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("Class{")
            append(type)
            append('}')
        }.toString()
    }
}
