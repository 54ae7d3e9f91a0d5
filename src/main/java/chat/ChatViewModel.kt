/*
 * Loads the chat between two members and hands it to the screen through LiveData. loadMessages
 * sends ChatLoading, fetches on the IO scheduler and sets messages on the main thread. It then
 * marks each unseen incoming message as seen and sends ChatListLoaded. loadSupportAccount
 * publishes the support member through selectedMember. Every subscription goes into one
 * CompositeDisposable, which is disposed in onCleared, and failures go to handleApiError.
 */
package chat

import app.api.MapService
import app.base.ApiErrorViewModel
import app.map.popup.FunctionConsumer
import app.navigation.SharedState
import androidx.lifecycle.MutableLiveData
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import app.util.LiveDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class ChatViewModel(private val wayService: MapService) : ApiErrorViewModel() {

    sealed class ChatState {

        object ChatLoading : ChatState()

        data class ChatListLoaded(val list: ArrayList<ChatMessage>) : ChatState()

    }

    val selectedMember = LiveDataEvent<ChatMember>()
    val state = LiveDataEvent<ChatState>()
    val messages = MutableLiveData<ArrayList<ChatMessage>>()

    private val disposables = CompositeDisposable()

    fun loadMessages(senderId: Int, recipientId: Int) {
        state.send(ChatState.ChatLoading)
        disposables.add(
            wayService.getChatMessages(senderId, recipientId, "-created_at", "reciever,sender")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer({ it: ArrayList<ChatMessage> ->
                    messages.value = it
                    // markSeen runs only for messages that have an id, have seen == 0 and come
                    // from someone other than the current member. Three such messages fire three
                    // separate requests.
                    it.forEach { msg ->
                        msg.id?.let { id ->
                            if (msg.seen == 0 && msg.senderId != SharedState.memberId) {
                                markSeen(id)
                            }
                        }
                    }
                    // Sent after messages.value is set, so observers of messages already hold the
                    // list when the state changes.
                    state.send(ChatState.ChatListLoaded(it))
                }, 25), FunctionConsumer({ it: Throwable ->
                    handleApiError(it)
                }, 26))
        )
    }

    /**
     * The success result is ignored, and the local message objects are not updated.
     */
    private fun markSeen(id: Int) {
        disposables.add(
            wayService.markMessageSeen(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), FunctionConsumer(ErrorReportHandler(this), 29))
        )
    }

    /** Loads the support account (support-member) and selects it as the chat member. */
    fun loadSupportAccount() {
        disposables.add(
            wayService.getSupportAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(SupportAccountHandler(this), 27), FunctionConsumer(ViewModelErrorHandler(this), 28))
        )
    }

    override fun onCleared() {
        // A disposed CompositeDisposable also disposes anything added to it later, so no request
        // can start after this.
        disposables.dispose()
    }

}
