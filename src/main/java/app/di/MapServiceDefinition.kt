/*
 * Builds the MapService Retrofit interface once, over the OkHttpClient bound to the name "way",
 * with Gson and RxJava2 support.
 */
package app.di

import app.api.MapService
import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val mapService: Module = module {
    single {
        // Only a client registered under exactly this qualifier satisfies the lookup.
        get<OkHttpClient>(
            named(
                "way"
            )
        ).let {
            // Gson parses and writes Date fields in this pattern only.
            val dateConfig = GsonBuilder().apply {
                setDateFormat("yyyy-MM-dd HH:mm:ss")
            }.create()
            // Retrofit generates the MapService implementation from its annotations, and each call
            // runs on the thread that subscribes.
            Retrofit.Builder().baseUrl(app.api.ServerSetting.url("https://api.maps.example"))
                .client(it)
                .addConverterFactory(GsonConverterFactory.create(dateConfig))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MapService::class.java)
        }
    }
}
