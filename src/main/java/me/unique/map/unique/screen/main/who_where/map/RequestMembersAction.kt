/*
 * First step of the member-update chain. It passes the arguments on to ProcessMembersAction
 * through AppUtils.runWhenFragmentAttached.
 */
package me.unique.map.unique.screen.main.who_where.map

import app.image.AppUtils

internal class RequestMembersAction(
    private val fragment: ElviLixGroupMapFragment,
    private val args: Array<Any?>
) :
    Function0<Unit> {
    override fun invoke() {
        AppUtils.runWhenFragmentAttached(fragment, ProcessMembersAction(fragment, args))
    }
}
