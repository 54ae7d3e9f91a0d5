package app.navigation2

import app.api.TrafficService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The navigation screen's view model (NavigationVtmFragment.viewModel) with the traffic host it
 * holds; MapService, NeshanApi and the suggestions DAO come from the app's other modules.
 */
val navigationViewModel: Module = module {
    single {
        Retrofit.Builder().baseUrl(app.api.ServerSetting.url("https://141.ir/"))
            .client(get(named("traffic")))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(TrafficService::class.java)
    }
    viewModel { NavigationVM(get(), get(), get(), get()) }
    viewModel { PersonalPlaceVM(get()) }
}
