package chat

import app.api.MapService
import app.base.ApiErrorViewModel
import app.map.popup.FunctionConsumer
import app.navigation.SharedState
import androidx.lifecycle.MutableLiveData
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import app.util.LiveDataEvent
import p5.o_2

class ChatViewModel(private val wayService: MapService) : ApiErrorViewModel() {

    sealed class ChatState {

        object ChatLoading : ChatState()

        data class ChatListLoaded(val list: ArrayList<ChatMessage>) : ChatState()

    }

    val selectedMember = LiveDataEvent<ChatMember>()
    val state = LiveDataEvent<ChatState>()
    val messages = MutableLiveData<ArrayList<ChatMessage>>()

    private val disposables = cd.a_2(0)

    /**
     * Posts ChatLoading first. On success it publishes the list to messages before posting
     * ChatListLoaded. The order comes from the "-created_at" sort key.
     */
    fun loadMessages(senderId: Int, recipientId: Int) {
        state.l(ChatState.ChatLoading)
        disposables.c(
            wayService.getChatMessages(senderId, recipientId, "-created_at", "reciever,sender")
                .f(rd.a_2.b)
                .b(bd.a_2.a())
                .c(FunctionConsumer({
                    messages.j(it)
                    it.forEach { msg ->
                        msg.id?.let { id ->
                            if (msg.seen == 0 && msg.senderId != SharedState.userId) {
                                markSeen(id)
                            }
                        }
                    }
                    state.l(ChatState.ChatListLoaded(it))
                }, 25), FunctionConsumer({
                    handleApiError(it)
                }, 26))
        )
    }

    /**
     * The success result is ignored. Failures go to handleApiError through ErrorReportHandler.
     */
    private fun markSeen(id: Int) {
        disposables.c(
            wayService.markMessageSeen(id)
                .f(rd.a_2.b)
                .b(bd.a_2.a())
                .c(o_2.c, FunctionConsumer(ErrorReportHandler(this), 29))
        )
    }

    override fun onCleared() {
        disposables.a()
    }

}
