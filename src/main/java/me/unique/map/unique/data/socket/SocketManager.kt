package me.unique.map.unique.data.socket

import android.util.Log

import androidx.lifecycle.MutableLiveData
import java.net.URISyntaxException

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.model.ElviLixLocationModel
import me.unique.map.unique.data.model.ElviLixLocationModelNew

class SocketManager : EventListener {

    private var disposable = CompositeDisposable()
    private var socketService: SocketService = SocketService()
    var newMessageReceivedSubject: PublishSubject<ChatMessage> =
        PublishSubject.create()
    var newLocationReceivedSubject: PublishSubject<ElviLixLocationModel> =
        PublishSubject.create()
    /**
     * State codes: 0 at start and on connection error, 1 on reconnect, 2 on connect, 3 on
     * disconnect.
     */
    var connectivityStateLD: MutableLiveData<Int> =
        MutableLiveData()
        private set

    init {
        connectivityStateLD.postValue(0)
    }

    override fun newMessageReceived(chatMessage: ChatMessage) {
        newMessageReceivedSubject!!.onNext(chatMessage)
    }

    override fun onConnect() {
        connectivityStateLD.postValue(2)
    }

    override fun onConnectionError() {
        connectivityStateLD.postValue(0)
    }

    override fun onDisconnect() {
        connectivityStateLD.postValue(3)
    }

    override fun onNewLocationReceived(locationModel: ElviLixLocationModel) {
        newLocationReceivedSubject!!.onNext(locationModel)
    }

    override fun onReconnect() {
        connectivityStateLD.postValue(1)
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
        disposable.clear()
    }

    fun sendLocationDirect(elviLixLocationModel: ElviLixLocationModel) {
        // The subscription is tracked so that stopListeningToServer drops it.
        disposable!!.add(
            socketService.sendLocation(elviLixLocationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::acceptLocationSent, ::handleLocationError)
        )
    }
    fun sendLocationDirectNew(elviLixLocationModel: ElviLixLocationModelNew) {
        disposable!!.add(
            socketService.sendLocationNew(elviLixLocationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::acceptLocationNewSent, ::handleLocationNewError)
        )
    }

    /**
     * The stream is not subscribed or tracked here, so the caller owns its subscription.
     */
    fun sendMessageToServer(chatMessage: ChatMessage): Single<ChatMessage> {
        return socketService.sendMessage(chatMessage)
    }

    fun sendMessageDirect(chatMessage: ChatMessage) {
        disposable!!.add(
            socketService.sendMessage(chatMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::acceptMessageSent, ::handleMessageError)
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
        Log.d("sendLocationError ", throwable!!.localizedMessage ?: throwable.toString())
    }

    private fun handleLocationError(throwable: Throwable?) {
        Log.d("sendLocationError ", throwable!!.localizedMessage ?: throwable.toString())
    }

    private fun acceptMessageSent(locationModelDataSource: ChatMessage?) {

    }

    private fun handleMessageError(throwable: Throwable?) {
        Log.d("sendChaMessage ", throwable!!.localizedMessage ?: throwable.toString())
    }

}
