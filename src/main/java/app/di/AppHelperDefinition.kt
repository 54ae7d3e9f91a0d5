/*
 * Registers one shared AuthInterceptor, created the first time Koin is asked for it.
 */
package app.di

import app.api.AuthInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

val appHelper: Module = module {
    single { AuthInterceptor() }
}
