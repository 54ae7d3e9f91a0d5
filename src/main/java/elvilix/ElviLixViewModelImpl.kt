/*
 * An ApiErrorViewModel subclass that adds no members of its own.
 */
package elvilix

import app.base.ApiErrorViewModel
import app.util.LiveDataEvent

class ElviLixViewModelImpl : ApiErrorViewModel() {
    init {
        LiveDataEvent<Any>()
    }
}
