/*
 * Builds the NeshanApi Retrofit client once, on top of the OkHttpClient registered under the name
 * "wayDirections".
 */
package app.di

import app.api.NeshanApi
import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val directionsService: Module = module {
    single {
        // Resolution fails if no OkHttpClient is bound to this exact qualifier, because the
        // unnamed client is not used as a fallback.
        get<OkHttpClient>(
            named(
                "wayDirections"
            )
        ).let {
            // Gson reads and writes Date fields only in this pattern, so date strings in any other
            // layout fail to parse.
            val dateConfig = GsonBuilder().apply {
                setDateFormat("yyyy-MM-dd HH:mm:ss")
            }.create()
            // With RxJava2CallAdapterFactory.create(), each call runs on the thread that
            // subscribes, so callers must choose the scheduler.
            Retrofit.Builder().baseUrl(app.api.ServerSetting.url("https://core.routes.example/"))
                .client(it)
                .addConverterFactory(GsonConverterFactory.create(dateConfig))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NeshanApi::class.java)
        }
    }
}
