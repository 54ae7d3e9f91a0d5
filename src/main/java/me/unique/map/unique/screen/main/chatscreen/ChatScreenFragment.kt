package me.unique.map.unique.screen.main.chatscreen

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.ChatRoomBindingBase
import app.image.showToast
import com.google.gson.Gson
import chat.ChatAdapter
import chat.ChatEventHandler
import chat.ChatScreenFragmentArgs
import chat.ChatViewModel
import chat.CopyMessageHandler
import chat.MemberSelectedHandler
import chat.MessagesSubmitHandler
import app.image.checkIfFragmentAttached
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.SkeletonScreen
import io.socket.emitter.Emitter
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatSendModel
import me.unique.map.unique.data.model.ChatSendSupportModel
import me.unique.map.unique.data.socket.ChatSocketIOManager
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * One-to-one chat with [chatMember] (or, opened without one, with the support account): the
 * conversation from get-chat, new messages both ways over the chat Socket.IO connection.
 */
class ChatScreenFragment : BaseFragment<ChatRoomBindingBase, ChatViewModel>() {

    companion object {
        /** Socket.IO events of the chat server: messages, and error names. */
        const val EVENT_MESSAGE = "message"
        const val EVENT_ERRORS = "errors"
    }

    /** The other side of the conversation; set once the member (or the support account) is known. */
    var chatMember: ChatMember? = null

    /** True when opened without a member: the conversation is with the support account. */
    var isSupportChat = false

    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ChatViewModel>() }

    val chatAdapter = ChatAdapter({}, { message -> checkIfFragmentAttached(CopyMessageHandler(this, message)) })

    var shimmerAdapter: SkeletonScreen? = null

    var socketManager: ChatSocketIOManager? = null

    override fun getLayoutId() = R.layout.fragment_chat

    override fun setupViews() {
        // Newest message first, drawn at the bottom.
        binding.messageList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        shimmerAdapter = RecyclerViewSkeletonScreen.Builder(binding.messageList)
            .adapter(chatAdapter).load(R.layout.item_message_bubble_received).show()

        viewModel.selectedMember.observe(viewLifecycleOwner, MemberSelectedHandler(this, binding))
        viewModel.messages.observe(viewLifecycleOwner, MessagesSubmitHandler(this, binding))
        viewModel.state.observe(viewLifecycleOwner, ChatEventHandler(this))

        val member = ChatScreenFragmentArgs.fromBundle(requireArguments()).chatMember
        isSupportChat = member == null
        if (member == null) viewModel.loadSupportAccount() else viewModel.selectedMember.send(member)

        val manager = ChatSocketIOManager()
        socketManager = manager
        manager.getEmitterListener(EVENT_MESSAGE, Emitter.Listener { args ->
            activity?.runOnUiThread(ChatScreenSetupAction(this, args))
        })
        manager.getEmitterListener(EVENT_ERRORS, Emitter.Listener { args ->
            activity?.runOnUiThread(ChatErrorHandlerAction(this, args))
        })
        manager.establishConnection()

        binding.fbChatSend.setOnClickListener(SendButtonClickAction(this))
        binding.imgChatBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroyView() {
        socketManager?.getSocket()?.disconnect()
        socketManager = null
        super.onDestroyView()
    }

    /**
     * Sends the typed text to the chat member (or to support) over the chat socket; an empty text
     * is refused with a toast. The server echoes the stored message back, which adds it to the list.
     */
    class SendButtonClickAction(private val fragment: ChatScreenFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            val text = fragment.binding.etChatInput.text?.toString()?.trim() ?: ""
            if (text.isEmpty()) {
                fragment.requireContext().showToast(fragment.getString(R.string.chat_empty_message))
                return
            }
            val member = fragment.chatMember ?: return
            val payload = if (fragment.isSupportChat) {
                Gson().toJson(ChatSendSupportModel(ChatSendSupportModel.defaultType, text))
            } else {
                Gson().toJson(ChatSendModel("send-message", "private", member.id ?: -1, text))
            }
            fragment.socketManager?.getSocket()?.emit(EVENT_MESSAGE, JSONObject(payload))
            fragment.binding.etChatInput.setText("")
        }
    }
}
