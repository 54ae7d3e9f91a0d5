/*
 * Contract for resolving the owners, names and types of descriptors.
 */
package typesystem

import descriptors.DeclarationDescriptor
import types.KotlinType

/**
 * T is declared out, so a TypeResolver<Nothing?> fits wherever a resolver over a nullable owner
 * type is expected.
 */
interface TypeResolver<out T> {
    fun recordMember(type: KotlinType, descriptor: DeclarationDescriptor)
    fun resolveOwner(descriptor: DeclarationDescriptor): T?
    fun renderName(descriptor: DeclarationDescriptor): String?
    fun nameOf(descriptor: DeclarationDescriptor): String?
    fun approximate(type: KotlinType): KotlinType?
    fun intersectTypes(types: Collection<KotlinType>): KotlinType
    fun isLenient(): Boolean
}
