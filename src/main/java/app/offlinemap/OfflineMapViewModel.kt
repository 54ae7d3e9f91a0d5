package app.offlinemap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResponse
import app.base.ApiErrorViewModel
import app.resource.Resource
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.ChatMember
import repository.ApiRepository
import repository.getContacts

/**
 * The chat contacts of the signed-in member (v1/privatemessage/get-contacts); the contacts screen
 * and the chat hub share it.
 */
class OfflineMapViewModel(private val repository: ApiRepository) : ApiErrorViewModel() {

    val contacts = MutableLiveData<Resource<ApiResponse<ArrayList<ChatMember>>>>()

    /** Fired after a sign-in: loads the contacts again for the member now signed in. */
    val event = ReloadEvent { requestLocation(app.navigation.SharedState.memberId) }

    init {
        event.fire()
    }

    class ReloadEvent(private val reload: () -> Unit) {
        fun fire() = reload()
    }

    /** Loads the contacts of [memberId] into [contacts]. */
    fun requestLocation(memberId: Int) {
        contacts.value = Resource.Loading()
        viewModelScope.launch {
            contacts.value = try {
                Resource.Success(ApiResponse.of(getContacts(repository, memberId)))
            } catch (e: Exception) {
                Resource.Error(e.message)
            }
        }
    }
}
