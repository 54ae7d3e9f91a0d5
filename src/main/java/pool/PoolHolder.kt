package pool

import app.util.LiveDataEvent
import app.base.ApiErrorViewModel

/**
 * Adds no members; it behaves as ApiErrorViewModel apart from init.
 */
class PoolHolder : ApiErrorViewModel() {
    init {
        // The event is created but not kept.
        LiveDataEvent<Boolean>()
    }
}
