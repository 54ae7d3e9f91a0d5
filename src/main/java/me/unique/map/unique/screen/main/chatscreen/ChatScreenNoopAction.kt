/*
 * Callback that only reads args[0] and then discards it.
 */
package me.unique.map.unique.screen.main.chatscreen

import kotlin.jvm.internal.Lambda

class ChatScreenNoopAction(
    private val args: Array<Any?>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        args[0]
    }
}
