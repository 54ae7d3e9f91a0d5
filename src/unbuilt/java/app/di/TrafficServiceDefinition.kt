/*
 * Builds the TrafficService Retrofit interface once, over the OkHttpClient named "traffic", with
 * Gson dates.
 */
package app.di

import app.api.TrafficService
import com.google.gson.GsonBuilder
import eo.g_2
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val trafficService: Module = module {
    single {
        get<OkHttpClient>(
            named(
                "traffic"
            )
        ).let {
            // Date fields are parsed and written with this pattern.
            val dateConfig = GsonBuilder().apply {
                setDateFormat("yyyy-MM-dd HH:mm:ss")
            }.create()
            // No RxJava2 adapter is added here, so TrafficService return types must be ones that
            // the added adapter or Retrofit's built-in adapters handle.
            Retrofit.Builder().baseUrl(app.api.ServerSetting.url("https://141.ir/"))
                .client(it)
                .addConverterFactory(GsonConverterFactory.create(dateConfig))
                .addCallAdapterFactory(g_2.b())
                .build()
                .create(TrafficService::class.java)
        }
    }
}
