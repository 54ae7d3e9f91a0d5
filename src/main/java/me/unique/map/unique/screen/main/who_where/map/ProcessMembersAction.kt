/*
 * Allocates fresh Ref holders on every invocation. It hands a ParseLocationResponseAction built
 * from them, the arguments and the fragment to the fragment's runOnceAttached.
 */
package me.unique.map.unique.screen.main.who_where.map

import kotlin.jvm.internal.Ref

internal class ProcessMembersAction(
    private val fragment: ElviLixGroupMapFragment,
    private val args: Array<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val userIdRef = Ref.IntRef()
        val latRef = Ref.DoubleRef()
        val longRef = Ref.DoubleRef()
        val accuracyRef = Ref.DoubleRef()
        val chargeRef = Ref.IntRef()

        fragment.runOnceAttached(fragment, ParseLocationResponseAction(
            args,
            userIdRef,
            latRef,
            longRef,
            accuracyRef,
            chargeRef,
            fragment)
        )
    }
}
