/*
 * Shared zero-length array of continuations, usable when no collectors remain to resume.
 */
package app.flow

import kotlin.coroutines.Continuation

@JvmField
internal val EmptyCollectors = arrayOfNulls<Continuation<Unit>?>(0)
