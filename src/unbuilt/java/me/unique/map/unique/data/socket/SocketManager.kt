package me.unique.map.unique.data.socket

import android.util.Log

import androidx.lifecycle.MutableLiveData
import java.net.URISyntaxException

import io.reactivex.disposables.CompositeDisposable
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.model.ElviLixLocationModel
import me.unique.map.unique.data.model.ElviLixLocationModelNew

class SocketManager : EventListener {

    private var disposable = CompositeDisposable()
    private var socketService: SocketService = SocketService()
    var newMessageReceivedSubject: ad.a_2<ChatMessage> =
        ad.a_2()
    var newLocationReceivedSubject: ad.a_2<ElviLixLocationModel> =
        ad.a_2()
    /**
     * State codes: 0 at start and on connection error, 1 on reconnect, 2 on connect, 3 on
     * disconnect.
     */
    var connectivityStateLD: MutableLiveData<Int> =
        MutableLiveData()
        private set

    init {
        connectivityStateLD.j(0)
    }

    override fun newMessageReceived(chatMessage: ChatMessage) {
        newMessageReceivedSubject!!.e(chatMessage)
    }

    override fun onConnect() {
        connectivityStateLD.j(2)
    }

    override fun onConnectionError() {
        connectivityStateLD.j(0)
    }

    override fun onDisconnect() {
        connectivityStateLD.j(3)
    }

    override fun onNewLocationReceived(locationModel: ElviLixLocationModel) {
        newLocationReceivedSubject!!.e(locationModel)
    }

    override fun onReconnect() {
        connectivityStateLD.j(1)
    }


    /**
     * A URISyntaxException is only printed, so the connectivity state keeps its previous value.
     */
    fun startListeningToServer() {
        try {
            socketService.registerListener(this)
            socketService.startListening()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    fun stopListeningToServer() {
        socketService.unregisterListener(this)
        socketService.stopListening()
        // Drops all tracked subscriptions while keeping the container usable
        if (!disposable.b) {
            // The flag is checked again under the lock because another thread may have disposed
            // the container in between.
            val resources = synchronized(disposable) {
                if (disposable.b) {
                    return
                }
                val set = disposable.a
                disposable.a = null
                set
            }
            // The detached set is disposed outside the lock, so no other caller waits on it.
            disposable.e(resources)
        }
    }

    fun sendLocationDirect(elviLixLocationModel: ElviLixLocationModel) {
        // The subscription is tracked so that stopListeningToServer drops it.
        disposable!!.b(
            socketService.sendLocation(elviLixLocationModel)
                .f(zc.a_2.b)
                .b(jc.a_2.a())
                .c(::acceptLocationSent, ::handleLocationError)
        )
    }
    fun sendLocationDirectNew(elviLixLocationModel: ElviLixLocationModelNew) {
        disposable!!.b(
            socketService.sendLocationNew(elviLixLocationModel)
                .f(zc.a_2.b)
                .b(jc.a_2.a())
                .c(::acceptLocationNewSent, ::handleLocationNewError)
        )
    }

    /**
     * The stream is not subscribed or tracked here, so the caller owns its subscription.
     */
    fun sendMessageToServer(chatMessage: ChatMessage): ic.j_2<ChatMessage> {
        return socketService.sendMessage(chatMessage)
    }

    fun sendMessageDirect(chatMessage: ChatMessage) {
        disposable!!.b(
            socketService.sendMessage(chatMessage)
                .f(zc.a_2.b)
                .b(jc.a_2.a())
                .c(::acceptMessageSent, ::handleMessageError)
        )
    }

    private fun acceptLocationSent(
        locationModelDataSource: ElviLixLocationModel?
    ) {

    }

    private fun acceptLocationNewSent(elviLixLocationModelNew: ElviLixLocationModelNew?) {

    }

    private fun handleLocationNewError(throwable: Throwable?) {
        // Failures are only logged and the location is not resent.
        Log.d("sendLocationError ", throwable!!.localizedMessage)
    }

    private fun handleLocationError(throwable: Throwable?) {
        Log.d("sendLocationError ", throwable!!.localizedMessage)
    }

    private fun acceptMessageSent(locationModelDataSource: ChatMessage?) {

    }

    private fun handleMessageError(throwable: Throwable?) {
        Log.d("sendChaMessage ", throwable!!.localizedMessage)
    }

}
