/*
 * Holds a LiveDataEvent state whose value type is Any?, so null can be sent.
 */
package app.aroundme

import app.base.ApiErrorViewModel
import app.util.LiveDataEvent

class AroundMeMainViewModel : ApiErrorViewModel() {
    val state = LiveDataEvent<Any?>()
}
