package app.flow

import app.threadcontext.Symbol
// Symbol standing in for null values
@JvmField
internal val NULL = Symbol("NULL")
