/*
 * Pairs a KotlinType with a separate nullable flag, both read-only.
 */
package app.descriptors

import app.types.KotlinType

class TypedFlag(
    val type: KotlinType,
    val nullable: Boolean
) {

}
