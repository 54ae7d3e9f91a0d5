package app.typeref

import app.typetoken.TypeToken

/**
 * Type reference token for [Any].
 */
@JvmField
internal val ObjectTypeRef: TypeToken.TypeRef<Any> = object : TypeToken.TypeRef<Any>() {}
