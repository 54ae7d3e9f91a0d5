package app.di

import app.ui.listeners.ForgetPasswordViewModel
import account.LoginViewModel
import app.ui.listeners.RegisterViewModel
import app.allcategories.AllCategoriesViewModel
import android.annotation.SuppressLint
import android.util.Log
import app.aroundme.AroundMeMainViewModel
import telnoren.PlaceSearchViewModel
import app.aroundme.listeners.AroundMeHomeVm
import chat.ChatViewModel
import app.chat.ChatListViewModel
import chatmessage.ChatMessage2
import app.offlinemap.CitiesViewModel
import repository.ApiRepository
import app.aroundme.discount.AroundMeDiscountViewModel
import app.elvilix.group2.GroupDetailViewModel
import app.image.LocationTracker
import app.main.AuthViewModel
import app.map.popup.AroundMeMapViewModel
import me.unique.map.unique.data.database.AppDatabase
import me.unique.map.unique.data.socket.LocationSocketIOManager
import me.unique.map.unique.screen.login.LoginVM
import me.unique.map.unique.screen.login.ResetPasswordViewModel
import me.unique.map.unique.screen.splash.SplashViewModel
import metro.MetroStation
import app.navigation2.NavigationVM
import app.navigation2.PersonalPlaceVM
import app.navigation2.RouteServiceViewModel
import app.home.BlogViewModel
import app.home.HomeVm
import app.aroundme.map.AroundMeNewPlaceViewModel
import offlinemap.OfflineMapViewModel
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.aroundme.place.PlaceViewModel
import pool.PoolHolder
import preference.PreferenceHelper
import profile.ProfileViewModel
import app.data.repository.CitiesCategoryRepository
import app.data.repository.FavoritePlaceRepository
import app.data.repository.RouteCategoriesRepository
import repository.SavedPlaceRepository
import app.data.repository.SearchSuggestionsRepository
import app.data.repository.UpdateAppRepository
import app.route.save.SaveRouteOsmViewModel
import app.api.TrafficService
import service.WayDirectionsService
import service.WayServerService
import service.WayService
import settings.SettingsViewModel
import userprofile.UserProfileViewModel
import elvilix.GroupStateViewModel
import elvilix.GroupViewModel
import elvilix.ElviLixListViewModel
import elvilix.ElviLixViewModelImpl
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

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
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected default trust managers:" + trustManagers.contentToString()
        }
        val trustManager = trustManagers[0] as X509TrustManager

        val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
        val sslSocketFactory = sslContext.socketFactory

        client.sslSocketFactory(sslSocketFactory, trustManager)
        val specs = arrayListOf(
            ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).apply {
                tlsVersions(TlsVersion.TLS_1_2)
            }.build(),
            ConnectionSpec.COMPATIBLE_TLS,
            ConnectionSpec.CLEARTEXT,
        )
        client.connectionSpecs(specs)

        val specs2 = arrayListOf(
            ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build(),
            ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        )
        // the first list is extended with the TLS 1.2 spec again and the two new specs
        specs.add(specs[0])
        specs.addAll(specs2)
        client.connectionSpecs(specs)
    } catch (e: Exception) {
        Log.e("createOkHttpClient: ", e.localizedMessage ?: "")
    }

    client
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .pingInterval(3, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)

    if (interceptor != null) {
        client.addInterceptor(interceptor)
    }

    return client.build()


}

private val RouteModule = module {
    // interceptors
    single<Interceptor>(named("wayDirections")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    single<Interceptor>(named("way")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    single<Interceptor>(named("wayServer")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    single<Interceptor>(named("WayServerJs")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    // clients
    single(named("wayDirections")) { createOkHttpClient(get(named("wayDirections"))) }

    single(named("way")) { createOkHttpClient(get(named("way"))) }

    single(named("wayServer")) { createOkHttpClient(get(named("wayServer"))) }

    single(named("WayServerJs")) { createOkHttpClient(get(named("WayServerJs"))) }

    single(named("traffic")) { createOkHttpClient(null) }
    // services
    single { WayDirectionsService(get(named("wayDirections"))) }
    single { WayService(get(named("way"))) }
    single { WayServerService(get(named("wayServer"))) }
    single { TrafficService(get(named("traffic"))) }
}

private val DataModule = module {

    single { LocationTracker(androidApplication()) }

    single { PreferenceHelper(androidContext()) }

    single { LocationSocketIOManager(androidContext(), get()) }
}


private val ConfigModule = module {
    single { ApiRepository(androidApplication(), get()) }
}

private val DatabaseModule = module {

    single { AppDatabase.getDatabase(androidApplication()) }
    single { FavoritePlaceRepository(get()) }
    single { SavedPlaceRepository(get()) }
    single { CitiesCategoryRepository(get()) }
    single { RouteCategoriesRepository(get()) }
    single { UpdateAppRepository(get()) }
    single { SearchSuggestionsRepository(get()) }
}

private val ViewModelModule = module {
    viewModel { AuthViewModel(get(), get(), androidContext()) }
    viewModel { LoginVM(get(), androidContext()) }
    viewModel { SplashViewModel(get(), androidContext()) }
    viewModel { LoginViewModel(get(), androidContext()) }
    viewModel { ResetPasswordViewModel(get(), androidContext()) }
    viewModel {
        NavigationVM(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(), get()
        )
    }
    viewModel { RouteServiceViewModel(get(), get(), get(), get(), get(), get(), androidContext()) }
    viewModel { PersonalPlaceVM(get()) }
    viewModel { ChatMessage2(get()) }
    viewModel { PoolHolder(get()) }
    viewModel { SettingsViewModel(get(), androidContext()) }
    viewModel { HomeVm(androidContext(), get()) }
    viewModel { ProfileViewModel(get(), androidContext()) }
    viewModel { ChatListViewModel(get(), androidContext()) }
    viewModel { AroundMeMainViewModel(get(), androidContext()) }
    viewModel { AroundMeHomeVm(get(), get(), get(), androidContext()) }
    viewModel { AroundMeDiscountViewModel(get(), get(), androidContext()) }
    viewModel { AroundMeNewPlaceViewModel(get(), get(), androidContext()) }
    viewModel { OfflineMapViewModel(get(), androidContext()) }
    viewModel { PlaceViewModel(get(), get(), androidContext(), get()) }
    viewModel { PlaceSearchViewModel() }
    viewModel { AroundMeMapViewModel(get(), get(), get(), androidContext(), get()) }
    viewModel { MetroStation(get(), get(), get(), androidContext(), get()) }
    viewModel { ChatViewModel(androidContext(), get(), get(), get()) }
    viewModel { AllCategoriesViewModel(get(), androidContext()) }
    viewModel { CitiesViewModel(androidContext(), get()) }
    viewModel { GroupViewModel(get()) }
    viewModel { ElviLixListViewModel(get()) }
    viewModel { ElviLixViewModelImpl(get()) }
    viewModel { GroupStateViewModel() }
    viewModel { GroupDetailViewModel(get()) }
    viewModel { SaveRouteOsmViewModel(get()) }
    viewModel { RegisterViewModel(androidContext(), get()) }
    viewModel { UserProfileViewModel(androidContext(), get()) }
    viewModel { ForgetPasswordViewModel(get(), androidContext()) }
    viewModel { BlogViewModel(get()) }
}

val modules = listOf(
    RouteModule,
    DataModule,
    ConfigModule,
    DatabaseModule,
    ViewModelModule,
)
