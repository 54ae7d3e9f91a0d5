package app.di

import app.api.NeshanApi
import com.google.gson.GsonBuilder
import eo.g_2
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val directionsService: Module = module {
    // Built once on first request, then reused. It requires an OkHttpClient registered under the
    // "wayDirections" qualifier, or resolution fails.
    single {
        get<OkHttpClient>(
            named(
                "wayDirections"
            )
        ).let {
            val dateConfig = GsonBuilder().apply {
                // Gson reads and writes Date fields in this pattern, with hours 00–23.
                setDateFormat("yyyy-MM-dd HH:mm:ss")
            }.create()
            Retrofit.Builder().baseUrl(app.api.ServerSetting.url("https://core.routes.example/"))
                .client(it)
                .addConverterFactory(GsonConverterFactory.create(dateConfig))
                .addCallAdapterFactory(g_2.b())
                .build()
                .create(NeshanApi::class.java)
        }
    }
}
