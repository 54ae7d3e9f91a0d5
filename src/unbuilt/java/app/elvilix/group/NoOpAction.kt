package app.elvilix.group

import kotlin.jvm.functions.Function0

/**
 * Zero-argument callback that does nothing, for callers that require an action.
 */
private object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
