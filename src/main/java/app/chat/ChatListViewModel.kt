/*
 * Exposes a list of chat channels through a LiveDataEvent of ChatListState. The list is built in
 * the initializer from fixed entries rather than loaded, so a ChatListLoaded value is posted once
 * each time the view model is created.
 */
package app.chat

import app.base.ApiErrorViewModel
import app.util.LiveDataEvent
import me.unique.map.unique.data.model.MainChannelModel

class ChatListViewModel : ApiErrorViewModel() {

    /**
     * The class is sealed and has a single subclass, ChatListLoaded, so a when over it needs only
     * that branch.
     */
    sealed class ChatListState {

        data class ChatListLoaded(val list: ArrayList<MainChannelModel>) : ChatListState()

    }

    val state = LiveDataEvent<ChatListState>()

    /**
     * Adds four entries, and the last three share the same title and image.
     */
    init {
        val list = arrayListOf<MainChannelModel>()


        list.add(
            MainChannelModel(
                title = "Nature",
                image = "https://media.cntraveler.com/photos/5ceed808d1be024d7afc6c4a/master/w_820,c_limit/Georgia-GettyImages-1095259372.jpg"
            )
        )
        list.add(
            MainChannelModel(
                title = "Beautiful",
                image = "https://media.cntraveler.com/photos/5ceed808d1be024d7afc6c4a/master/w_820,c_limit/Georgia-GettyImages-1095259372.jpg"
            )
        )
        list.add(
            MainChannelModel(
                title = "Beautiful",
                image = "https://media.cntraveler.com/photos/5ceed808d1be024d7afc6c4a/master/w_820,c_limit/Georgia-GettyImages-1095259372.jpg"
            )
        )
        list.add(
            MainChannelModel(
                title = "Beautiful",
                image = "https://media.cntraveler.com/photos/5ceed808d1be024d7afc6c4a/master/w_820,c_limit/Georgia-GettyImages-1095259372.jpg"
            )
        )


        // This runs inside the constructor, so the loaded state is posted before any caller can
        // observe it.
        state.postValue(ChatListState.ChatListLoaded(list))

    }
}
