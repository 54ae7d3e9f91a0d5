/*
 * Builds a PropertyBase from a getter method. Visibility, the suspend flag and the source come
 * from the getter, and the name comes from the property. Whether a setter exists is passed as a
 * flag, and annotations are always empty.
 */
package app.descriptors

import app.annotations.Annotations
import app.symbols.CallableMemberDescriptor
import app.symbols.DeclarationDescriptor
import app.symbols.MethodDescriptor
import app.symbols.NamedDeclaration

class GetterDescriptor(
    ownerDescriptor: DeclarationDescriptor,
    getterMethod: MethodDescriptor,
    setter: MethodDescriptor?,
    property: NamedDeclaration
) : PropertyBase(
    ownerDescriptor,
    Annotations.EMPTY,
    getterMethod.visibility,
    getterMethod.isSuspend,
    setter != null,
    property.name,
    getterMethod.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
