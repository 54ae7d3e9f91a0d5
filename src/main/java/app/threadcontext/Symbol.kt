package app.threadcontext

// Stand-in for kotlinx.coroutines.internal.Symbol (internal to kotlinx-coroutines): a named marker object.
class Symbol(@JvmField val symbol: String) { override fun toString(): String = "<$symbol>" }
