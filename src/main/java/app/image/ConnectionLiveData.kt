/*
 * Turns connectivity callbacks into a LiveData<Boolean>. When an observer becomes active, onActive
 * registers networkCallback. When the last one leaves, onInactive unregisters it and empties
 * networks. In between, the callback keeps networks equal to the networks reported available and
 * not yet lost, and posts its value from that set. postValue may be called from any thread, so the
 * callbacks do not need the main thread. The LiveData holds no value until the first callback
 * fires.
 */
package app.image

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.lifecycle.LiveData
import app.image.AppUtils.runWithExceptionLogging

/**
 * Reports availability through j: true on onAvailable; false on onUnavailable, and on onLost and
 * onLosing when no other network is up. Capability, link and blocked-status changes are only
 * logged and never change the value.
 */
class ConnectionLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Networks seen in onAvailable and not yet removed by onLost. With Wi-Fi and cellular both up
     * it holds two entries, so losing one still posts true, and losing the second posts false.
     */
    private val networks = mutableSetOf<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.i("ConnectionLiveData", "onAvailable")
            networks.add(network)
            // Always true, even if the set already held this network.
            postValue(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.i("ConnectionLiveData", "onLost")
            networks.remove(network)
            // The network is removed before the check, so it never counts toward the new value.
            postValue(networks.isNotEmpty())
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Log.i(
                "ConnectionLiveData",
                "onCapabilitiesChanged: networkCapabilities $networkCapabilities"
            )
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            Log.i("ConnectionLiveData", "onBlockedStatusChanged: blocked $blocked")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            Log.i("ConnectionLiveData", "onLinkPropertiesChanged: linkProperties $linkProperties")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Log.i("ConnectionLiveData", "onUnavailable")
            // Posts false without touching networks, so a later onLost still reads the set as it
            // was.
            postValue(false)
        }

        // onLosing already reports false, before onLost arrives for that network, unless another
        // network is up.
        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            Log.i("ConnectionLiveData", "onLosing")
            postValue(networks.any { it != network })
        }
    }

    override fun onActive() {
        // Nothing is added to the builder, so the request keeps only its default criteria.
        val builder = NetworkRequest.Builder()
        runWithExceptionLogging("ConnectionLiveData11") {
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        }
    }

    /**
     * LiveData calls this when its last active observer goes away, and the value stays at whatever
     * was last posted.
     */
    override fun onInactive() {
        if (connectivityManager != null && networkCallback != null) {
            runWithExceptionLogging("ConnectionLiveData22") {
                connectivityManager.unregisterNetworkCallback(
                    networkCallback
                )
            }
            // Registering again reports each network that is up then.
            networks.clear()
        }
    }
}
