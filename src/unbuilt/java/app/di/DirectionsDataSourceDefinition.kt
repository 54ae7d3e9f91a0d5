/*
 * Registers the result of DirectionsRepositoryProvider.provide as a singleton, built on the
 * "wayDirections" OkHttpClient that directionsService also resolves.
 */
package app.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import okhttp3.OkHttpClient
val directionsDataSource: Module = module {
    single {
        get<OkHttpClient>(
            named(
                "wayDirections"
            )
        ).let {
            DirectionsRepositoryProvider.provide(it)
        }
    }
}
