/*
 * Builds the LocationApi Retrofit client once, on the OkHttpClient named "WayServerJs", using Gson
 * and RxJava2.
 */
package app.di

import app.api.LocationApi
import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val serverJsService: Module = module {
    single {
        // The string qualifier is case-sensitive, so it must match the client's registration
        // exactly.
        get<OkHttpClient>(
            named(
                "WayServerJs"
            )
        ).let {
            // Date fields use this pattern both when they are read and when they are written.
            val dateConfig = GsonBuilder().apply {
                setDateFormat("yyyy-MM-dd HH:mm:ss")
            }.create()
            // RxJava2CallAdapterFactory.create() leaves threading to the subscriber, so each call
            // runs on the thread where the subscription happens.
            Retrofit.Builder().baseUrl(app.api.ServerSetting.url("https://socketjs.maps.example/"))
                .client(it)
                .addConverterFactory(GsonConverterFactory.create(dateConfig))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LocationApi::class.java)
        }
    }
}
