/*
 * Declares AuthInterceptor as a Koin singleton built with its no-argument constructor.
 */
package app.di

import app.api.AuthInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

val clientHelper: Module = module {
    single { AuthInterceptor() }
}
