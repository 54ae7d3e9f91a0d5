/*
 * Builds OkHttp clients that trust the platform's default certificate store, use a set of TLS and
 * cleartext connection specs, 60-second timeouts, connection retry and a 3-second ping, and
 * registers them in Koin under string qualifiers. Each client definition looks up the interceptor
 * registered under its own qualifier and passes it to createOkHttpClient, except "traffic", which
 * gets none. AppModules puts this module together with the other definition modules in one list.
 */
package app.di

import app.api.AuthInterceptor
import android.annotation.SuppressLint
import android.util.Log
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.koin.core.module.Module

/**
 * Any exception in the TLS setup is logged and swallowed, so the builder keeps the settings
 * applied before the failure and still gets timeouts and interceptors.
 */
@SuppressLint("SuspiciousIndentation")
fun createOkHttpClient(interceptor: Interceptor?): OkHttpClient {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    val client = OkHttpClient.Builder()

    try {
        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        // The cast picks the KeyStore overload of init, and a null store makes the factory load
        // the system's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // A failed check throws IllegalStateException, which the catch below turns into a log line
        // instead of a crash.
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected default trust managers:" + trustManagers.contentToString()
        }
        val trustManager = trustManagers[0] as X509TrustManager

        // Null key managers mean no client certificate is offered, and a null random source lets
        // the provider choose its default.
        val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
        val sslSocketFactory = sslContext.socketFactory

        client.sslSocketFactory(sslSocketFactory, trustManager)
        val specs = arrayListOf(
            ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).apply {
                tlsVersions(TlsVersion.TLS_1_2)
            }.build(),
            ConnectionSpec.MODERN_TLS,
            ConnectionSpec.CLEARTEXT,
        )
        client.connectionSpecs(specs)

        val specs2 = arrayListOf(
            ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build(),
            ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        )
        // the first list is extended with the TLS 1.2 spec again and the two new specs
        specs.add(specs[0])
        specs.addAll(specs2)
        client.connectionSpecs(specs)
    } catch (e: Exception) {
        // localizedMessage can be null, so an empty string is logged in that case.
        Log.e("createOkHttpClient: ", e.localizedMessage ?: "")
    }

    // These settings sit outside the try, so every client gets them whether or not the TLS setup
    // succeeded.
    client
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .pingInterval(3, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)

    // The caller's interceptor is added after the logging one, so it sits later in the application
    // interceptor chain.
    if (interceptor != null) {
        client.addInterceptor(interceptor)
    }

    return client.build()


}

private val RouteModule = module {
    // interceptors
    single<Interceptor>(named("wayDirections")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    // The wayDirections interceptor above forwards each request unchanged, while these three
    // qualifiers all resolve to the AuthInterceptor the graph provides.
    single<Interceptor>(named("way")) { get<AuthInterceptor>() }
    single<Interceptor>(named("wayServer")) { get<AuthInterceptor>() }
    single<Interceptor>(named("WayServerJs")) { get<AuthInterceptor>() }
    // clients
    single(named("wayDirections")) { createOkHttpClient(get(named("wayDirections"))) }

    // Koin builds a single on first request and reuses it, so createOkHttpClient runs at most once
    // per qualifier.
    single(named("way")) { createOkHttpClient(get(named("way"))) }

    single(named("wayServer")) { createOkHttpClient(get(named("wayServer"))) }

    single(named("WayServerJs")) { createOkHttpClient(get(named("WayServerJs"))) }

    single(named("traffic")) { createOkHttpClient(null) }
}

/**
 * The program's Koin graph: the OkHttp clients above and the app/di definition files whose classes
 * are built.
 */
object AppModules {
    /**
     * Once these modules are loaded together, a get() in one module can be satisfied by a
     * definition in any other module in this list.
     */
    val modules: List<Module> = listOf(
        RouteModule,
        appHelper,
        clientHelper,
        network,
        serviceHelper,
        mapService,
        directionsService,
        contextBridgeDefinition,
        appDatabaseDefinition,
        databaseDaoSDefinition,
        databaseDaoTDefinition,
        databaseDaoUDefinition,
        databaseDaoVDefinition,
        databaseDaoWDefinition,
        databaseDaoXDefinition,
        splashViewModel,
        chartViewModel,
        routingViewModel,
        profileViewModel,
        serverJsService, locationSocketDefinition, elviLixListViewModelDefinition, elviLixViewModelDefinition,
        groupViewModelDefinition, groupStateViewModelDefinition, groupDetailViewModelDefinition,
        loginViewModelDefinition,
        loginViewModel,
        registerViewModelDefinition,
        forgetPasswordViewModel,
        history, mapViewModel, places, notification, aroundMeMapViewModelDefinition, noArgServiceDefinition,
        app.navigation2.navigationViewModel,
        allCategoriesViewModelDefinition,
        offlineMapViewModel, chatViewModelDefinition,
        saveRouteOsmViewModelDefinition,
        searchViewModel, emptyViewModelDefinition,
        placeViewModelDefinition,
        placeSearchViewModelDefinition,
        socketManagerDefinition,
        apiRepositoryDefinition,
        citiesViewModelDefinition,
        offlineMapVtmDefinition,
    )
}
