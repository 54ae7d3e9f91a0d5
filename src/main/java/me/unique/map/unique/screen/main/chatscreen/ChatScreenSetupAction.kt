/*
 * When invoked, builds a ChatMessageReceiver from the given args, new empty Ref holders and this
 * fragment, and passes it to the fragment's runOnceAttached.
 */
package me.unique.map.unique.screen.main.chatscreen

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ChatScreenSetupAction(
    private val fragment: ChatScreenFragment, // Reference to the containing fragment
    private val args: Array<Any?>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.runOnceAttached(fragment, ChatMessageReceiver(args, Ref.IntRef(), Ref.IntRef(), Ref.IntRef(), Ref.ObjectRef<String>(), Ref.ObjectRef<String>(), Ref.IntRef(), Ref.IntRef(), Ref.LongRef(), fragment)
        )
    }
}
