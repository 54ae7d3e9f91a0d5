/*
 * Turns an error code into the matching user-facing error action, and runs that action through the
 * fragment's withFragmentContext.
 */
package me.unique.map.unique.screen.main.who_where.map

import app.image.withFragmentContext

internal class ErrorResponseAction(
    private val args: Array<Any?>,
    private val fragment: ElviLixGroupMapFragment
) :
    Function0<Unit> {
    override fun invoke() {
        // Only the first argument is read. A value matching none of these four strings, or one
        // that is not a string, falls through without any effect.
        when (args[0]) {
            "connection-problem" -> {
                fragment.withFragmentContext(ShowConnectionErrorAction(fragment))
            }

            "invalid-type" -> {
                fragment.withFragmentContext(ShowInvalidTypeAction(fragment))
            }

            "wrong-group-id" -> {
                fragment.withFragmentContext(WrongGroupIdAction(fragment))
            }

            "wrong-location-info" -> {
                fragment.withFragmentContext(WrongLocationInfoAction(fragment))
            }
        }
    }
}
