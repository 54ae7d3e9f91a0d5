/*
 * Holds a place screen's state. The loaded place, ownership claims, verify code and private token
 * each have their own LiveData, and one-shot view states report loading, errors and favorite
 * changes. Shortly after creation it fetches the place and its related sections through RxJava,
 * keeping the subscription in a composite disposable that is cleared in onCleared. Failures pass
 * through the inherited API error handling and end up as an ErrorState.
 */
package app.aroundme.place

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import app.data.repository.FavoritePlaceRepository
import app.util.LiveDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.PlaceModel
import me.unique.map.unique.data.model.PlaceOwnerShipClaims
import me.unique.map.unique.data.model.PrivateToken
import me.unique.map.unique.data.model.VerifyCode

class PlaceViewModel(
    var wayService: MapService,
    var favoritePlaceDao: FavoritePlaceRepository
) : ApiErrorViewModel() {

    var placeId: Int? = null
    var favoriteState: LiveData<Int>? = null

    val placeLiveData = MutableLiveData<PlaceModel>()
    val ownershipClaimsLiveData = MutableLiveData<PlaceOwnerShipClaims>()
    val verifyCodeLiveData = MutableLiveData<VerifyCode>()
    val privateTokenLiveData = MutableLiveData<PrivateToken>()

    /**
     * Holds the place request subscription, and onCleared disposes it so no result is delivered
     * after the view model is gone.
     */
    val disposables = CompositeDisposable()
    val viewState = LiveDataEvent<PlaceViewState>()

    init {
        viewModelScope.launch {
            // placeId is read only after this 300 ms delay, so it must be set before then; if it
            // is still null, no request is made and nothing retries.
            delay(300)
            placeId?.let {
                viewState.value = PlaceViewState.LoadingState
                disposables.add(
                    wayService.getPlace(it, "images,workingHours,products,amenities,phones,videos,socialMedia,similarPlaces,hasOwner")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { place ->
                                Log.d("slider:", place.toString())
                                placeLiveData.value = place
                            },
                            {
                                handleApiError(it) { message, _ -> viewState.value = PlaceViewState.ErrorState(message ?: "") }
                            }
                        )
                )
            }
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    sealed class PlaceViewState {
        object LoadingState : PlaceViewState()
        data class FavoriteChanged(var added: Boolean) : PlaceViewState()
        data class ErrorState(var message: String) : PlaceViewState() {
            override fun toString(): String = "Error(message=$message)"
        }
    }
}
