/*
 * Puts a successful contacts response on screen. It shows the card, removes the member with one
 * fixed id, submits the rest to the member adapter's differ, and then shows the recycler view with
 * that adapter attached.
 */
package app.chat

import android.util.Log
import android.view.View
import app.api.ApiResponse
import app.resource.Resource
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment

class ContactsStateLoadedAction(
    private val fragment : ContactsMessageFragment, private val state : Resource<ApiResponse<ArrayList<ChatMember>>>?
    ) : () -> Unit {


    override fun invoke() {
        fragment.binding.cardView.visibility = View.VISIBLE

        // The cast throws unless state is a Resource.Success.
        val response = (state as Resource.Success).response


        // When data is null, the card is already visible but the recycler view is left unchanged.
        response.data?.let {members->
            if (members.isNotEmpty()) {
                Log.i("contactsMessageFragment", "observeState: response ${members[0].photo} ${members[0].name}")
            }
            val tempMembers = ArrayList<ChatMember>()
            // leave this member out of the list
            members.filter {
                // For example, ids 5, 187660 and 9 become a list of 5 and 9. An empty response
                // gives an empty list.
                it.id != 187660
            }
                .forEach {
                    tempMembers.add(it)
                }
            // A new list instance is submitted each time, so the differ always compares it with
            // the previous list.
            fragment.memberAdapter.differ.submitList(tempMembers)
            fragment.binding.recyclerView.setHasFixedSize(true)
            fragment.binding.recyclerView.visibility = View.VISIBLE
            // The adapter is attached after the list has been submitted. It reads from the same
            // differ, so the rows are ready when it is attached.
            fragment.binding.recyclerView.adapter = fragment.memberAdapter

        }
    }
}
