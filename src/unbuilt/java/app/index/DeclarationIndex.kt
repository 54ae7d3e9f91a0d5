/*
 * Groups a storage Context with one MemoizedFunction per kind of proto declaration, from classes
 * and type aliases to packages and scripts. It holds them as public read-only properties and does
 * no work itself.
 */
package app.index

import app.proto.ProtoClass
import app.proto.ProtoDeclaration
import app.proto.ProtoEnumEntry
import app.proto.ProtoFunction
import app.proto.ProtoNameIndex
import app.proto.ProtoPackage
import app.proto.ProtoProperty
import app.proto.ProtoScript
import app.proto.ProtoTypeAlias
import app.proto.ProtoTypeParameter
import app.storage.Context
import app.storage.LockBasedStorage.MemoizedFunction

/**
 * Most functions pair a proto type with List<ProtoDeclaration>, but nameIndex uses Int and
 * valueParameterIndex a Detail instead. ProtoProperty backs four of them: the property, field,
 * constructor and value parameter indexes.
 */
open class DeclarationIndex(
    val context: Context,
    val nameIndex: MemoizedFunction<ProtoNameIndex, Int>,
    val classIndex: MemoizedFunction<ProtoClass, List<ProtoDeclaration>>,
    val typeAliasIndex: MemoizedFunction<ProtoTypeAlias, List<ProtoDeclaration>>,
    val functionIndex: MemoizedFunction<ProtoFunction, List<ProtoDeclaration>>,
    val propertyIndex: MemoizedFunction<ProtoProperty, List<ProtoDeclaration>>,
    val fieldIndex: MemoizedFunction<ProtoProperty, List<ProtoDeclaration>>,
    val constructorIndex: MemoizedFunction<ProtoProperty, List<ProtoDeclaration>>,
    val enumEntryIndex: MemoizedFunction<ProtoEnumEntry, List<ProtoDeclaration>>,
    val valueParameterIndex: MemoizedFunction<ProtoProperty, ProtoDeclaration.Info.Detail>,
    val typeParameterIndex: MemoizedFunction<ProtoTypeParameter, List<ProtoDeclaration>>,
    val packageIndex: MemoizedFunction<ProtoPackage, List<ProtoDeclaration>>,
    val scriptIndex: MemoizedFunction<ProtoScript, List<ProtoDeclaration>>
)
