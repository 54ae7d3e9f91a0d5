/*
 * Loads, saves, deletes and renames favourite places through MapService, and reports each step on
 * the single state stream. Each of the four request methods first posts Loading. It then runs its
 * Rx call on the io scheduler and observes on the main thread. On success it posts a result State,
 * and on failure it calls handleApiError with a callback that posts ErrorApiState. Every
 * subscription goes into disposables, so onCleared can stop work that is still in flight.
 * lastDataStore stands apart and reads a Double from the dataStore2 preferences.
 */
package app.navigation2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import app.image.dataStore2
import app.util.LiveDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.PersonalPlace
import me.unique.map.unique.data.model.PersonalPlaceData

class PersonalPlaceVM(
    private val wayService: MapService
) : ApiErrorViewModel() {

    /**
     * Holds every subscription started by the request methods; clearing it in onCleared keeps late
     * results from being posted.
     */
    private val disposables = CompositeDisposable()

    init {
        viewModelScope.launch {
            delay(300L)
        }
    }

    /**
     * These are all the values observers of state can receive: Loading before each request, then a
     * result state or ErrorApiState.
     */
    sealed class State {
        object Loading : State()
        data class ListPersonalPlace(val listPersonalPlace: List<PersonalPlaceData>) : State()
        data class ErrorApiState(val message: String, val code: Int) : State()
        data class DeletePersonalPlace(val personalPlace: PersonalPlace) : State()
        data class SavePersonalPlace(val personalPlace: PersonalPlace) : State()
        data class UpdatePersonalPlace(val personalPlace: PersonalPlace) : State()
    }

    val state = LiveDataEvent<State>()

    override fun onCleared() {
        // clear() disposes the subscriptions but, unlike dispose(), leaves the container usable.
        disposables.clear()
    }

    fun loadPlaces() {
        state.postValue(State.Loading)
        // A null result is posted as an empty list, so ListPersonalPlace never carries null.
        val disposable = wayService.getFavoritePlaces()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> state.postValue(State.ListPersonalPlace(result.orEmpty())) },
                { error ->
                    handleApiError(error) { message: String?, code: Int ->
                        state.postValue(State.ErrorApiState(message ?: "", code))
                    }
                }
            )
        disposables.add(disposable)
    }

    /** Saves a favourite place (POST v2/favorite-places); the saved place comes back as SavePersonalPlace. */
    fun savePersonalPlace(name: String, latitude: Double, longitude: Double) {
        state.postValue(State.Loading)
        disposables.add(wayService.addFavoritePlace(name, latitude, longitude, "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> state.postValue(State.SavePersonalPlace(result)) },
                { error ->
                    handleApiError(error) { message: String?, code: Int ->
                        state.postValue(State.ErrorApiState(message ?: "", code))
                    }
                }
            ))
    }

    /** Deletes one of the member's places (DELETE v2/favorite-places/{id}); the removed place comes back as DeletePersonalPlace. */
    fun deletePlace(id: Int) {
        // Success goes through OnPlaceLoaded, which posts DeletePersonalPlace. Failure goes
        // through OnSaveError, which gives handleApiError an OnErrorState, the same shape as the
        // inline lambdas in loadPlaces.
        state.postValue(State.Loading)
        disposables.add(wayService.deleteFavoritePlace(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ OnPlaceLoaded(this).invoke(it) }, { OnSaveError(this).invoke(it) }))
    }

    /** Renames one of the member's places (PUT v2/favorite-places/{id}); the renamed place comes back as UpdatePersonalPlace. */
    fun updatePlace(id: Int, name: String) {
        // Failure takes the same OnSaveError path as deletePlace; success posts
        // UpdatePersonalPlace directly.
        state.postValue(State.Loading)
        disposables.add(wayService.updateFavoritePlace(id, name, "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state.postValue(State.UpdatePersonalPlace(it)) }, { OnSaveError(this).invoke(it) }))
    }

    /**
     * Returns a Flow of the value stored under [key], or 0.0 when it is unset.
     */
    fun lastDataStore(context: Context, key: Preferences.Key<Double>): Flow<Double> {
        // Each new preferences snapshot is mapped, so collectors cannot tell a stored 0.0 from a
        // missing key.
        return context.dataStore2.data.map { preferences ->
            preferences[key] ?: 0.0
        }
    }
}
