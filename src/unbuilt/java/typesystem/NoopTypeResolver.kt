/*
 * Records nothing and resolves nothing: every lookup returns null, lenient mode is on, and
 * intersection types count as impossible.
 */
package typesystem

import descriptors.DeclarationDescriptor
import types.KotlinType

object NoopTypeResolver : TypeResolver<Nothing?> {
    override fun recordMember(type: KotlinType, descriptor: DeclarationDescriptor) {
    }

    /**
     * With T set to Nothing?, null is the only owner this method can return.
     */
    override fun resolveOwner(descriptor: DeclarationDescriptor): Nothing? = null

    override fun renderName(descriptor: DeclarationDescriptor): String? = null

    override fun nameOf(descriptor: DeclarationDescriptor): String? = null

    override fun approximate(type: KotlinType): KotlinType? = null

    /**
     * Throws instead of computing a type, and lists the types it received in the message.
     */
    override fun intersectTypes(types: Collection<KotlinType>): KotlinType =
        throw AssertionError("There should be no intersection type in existing descriptors, but found: ${types.joinToString()}")

    override fun isLenient() = true

}
