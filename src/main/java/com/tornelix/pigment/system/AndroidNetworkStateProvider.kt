/*
 * Reports connectivity as a cold Flow of CONNECTED/DISCONNECTED states. Each collection reads the
 * current active network to emit a starting state. It then registers a callback whose availability
 * and loss events feed a channel that the flow drains and emits. The callback stays registered
 * only while that collection runs.
 */
package com.tornelix.pigment.system

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.tornelix.pigment.core.system.NetworkStateProvider

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AndroidNetworkStateProvider(app: Application) : NetworkStateProvider {

    /**
     * A network matches if it uses any one of these transports.
     */
    private val networkInfo = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        .build()

    override val networkState: Flow<NetworkStateProvider.State> = flow {
        // Conflated, so a slow collector sees only the newest state, and offer never fails for
        // lack of space.
        val sendChannel = Channel<NetworkStateProvider.State>(Channel.CONFLATED)

        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager

        val activeNetworkInfo = connectivityManager
            .activeNetworkInfo

        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            sendChannel.offer(NetworkStateProvider.State.CONNECTED)
        } else {
            sendChannel.offer(NetworkStateProvider.State.DISCONNECTED)
        }

        val callback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                sendChannel.offer(NetworkStateProvider.State.CONNECTED)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                sendChannel.offer(NetworkStateProvider.State.DISCONNECTED)
            }

        }

       connectivityManager.registerNetworkCallback(
            networkInfo,
            callback
        )

        // Nothing closes the channel, so this loop runs until the collector cancels; the finally
        // block then unregisters the callback.
        try {
            for (element in sendChannel)
                emit(element)
        } finally {
            connectivityManager.unregisterNetworkCallback(callback)
        }

    }
}
