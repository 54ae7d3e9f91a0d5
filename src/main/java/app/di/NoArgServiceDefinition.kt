package app.di

import app.image.LocationTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val noArgServiceDefinition: Module
    get() = module {
        single {
            // One LocationTracker per Koin container, created (and prepared) on first request.
            LocationTracker().apply { prepare(androidContext()) {} }
        }
    }
