/*
 * Zero-argument callback that hands a ChatErrorLogger, built from the same args array, to the
 * fragment's withFragmentContext.
 */
package me.unique.map.unique.screen.main.chatscreen

import app.image.withFragmentContext
import kotlin.jvm.internal.Lambda

class ChatErrorHandlerAction(
    private val fragment: ChatScreenFragment,
    private val args: Array<Any?>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.withFragmentContext(ChatErrorLogger(args))
    }
}
