package app.ui.listeners

import app.api.MapService
import app.base.ApiErrorViewModel
import app.util.LiveDataEvent
import app.preference.PreferenceHelper
import io.reactivex.disposables.CompositeDisposable
import me.unique.map.unique.data.model.RegisterData

class RegisterViewModel(private var wayService: MapService , preferenceHelper: PreferenceHelper) : ApiErrorViewModel() {
    val state: LiveDataEvent<RegisterState> = LiveDataEvent()
    private val disposables = CompositeDisposable()

    /**
     * Success carries the RegisterData itself; the observer shows a fixed toast instead of a
     * server message.
     */
    sealed class RegisterState {

        object RegisterLoading : RegisterState()
        data class RegisterSuccess(var registerData: RegisterData)  : RegisterState()

        data class Failed(var message: String, var code: Int) : RegisterState()
    }

    /**
     * Cancels every subscription added to disposables.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
