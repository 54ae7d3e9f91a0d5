package app.util

/** True for a value never set: the empty token of a signed-out user. */
fun String.isUnset(): Boolean = isBlank()
