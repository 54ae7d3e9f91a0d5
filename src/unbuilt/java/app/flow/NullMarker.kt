package app.flow

import kotlinx.coroutines.internal.Symbol
// Symbol standing in for null values
@JvmField
internal val NULL = Symbol("NULL")
