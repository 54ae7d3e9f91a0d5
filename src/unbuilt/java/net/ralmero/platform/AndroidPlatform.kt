/*
 * Extends e_2 for Android. Per-socket work goes to the first matching entry of socketAdapters.
 * Trust managers are wrapped with Android's X509TrustManagerExtensions when possible. Cleartext
 * permission is taken from the platform's network security policy.
 */
package net.ralmero.platform

import net.ralmero.platform.e_2
import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import bk.a_2
import bk.b_2
import bk.f_2
import bk.g_2
import bk.i_2
import bk.j_2
import bk.k_2
import dk.c_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import rj.d0_2

class AndroidPlatform : e_2() {
    /**
     * Candidates keep this order. The first is included only on a Dalvik VM at SDK 29 or higher,
     * and any candidate whose c() returns false is dropped.
     */
    val socketAdapters: List<k_2> = listOfNotNull(
        when {
            "Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29 -> a_2()
            else -> null
        },
        j_2(f_2.g),
        j_2(i_2.a),
        j_2(g_2.a)
    ).filter { adapter -> adapter.c() }

    override fun d(sslSocket: SSLSocket, hostname: String?, protocols: List<d0_2>) {
        // The first adapter whose a() accepts the socket is used. If none does, this method does
        // nothing and f returns null.
        val socketAdapter = socketAdapters.find { it.a(sslSocket) }
        socketAdapter?.d(sslSocket, hostname, protocols)
    }

    override fun f(sslSocket: SSLSocket): String? {
        val socketAdapter = socketAdapters.find { it.a(sslSocket) }
        return socketAdapter?.b(sslSocket)
    }

    override fun b(x509TrustManager: X509TrustManager): c_2 {
        // The constructor throws IllegalArgumentException for trust managers it cannot wrap, and
        // that case falls back to super.b.
        val extensions =
        try {
            X509TrustManagerExtensions(x509TrustManager)
        } catch (e: IllegalArgumentException) {
            null
        }
        return extensions?.let { b_2(x509TrustManager, it) }
            ?: super.b(x509TrustManager)
    }

    @SuppressLint("NewApi")
    override fun h(hostname: String): Boolean  {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }


    companion object {
        val isSupported = e_2.a.c() && Build.VERSION.SDK_INT >= 29
        val instance: AndroidPlatform?
        init {
            instance = null
        }
    }
}
