/*
 * Declares a Koin singleton of AuthInterceptor built with its no-argument constructor.
 */
package app.di

import app.api.AuthInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

val serviceHelper: Module = module {
    single { AuthInterceptor() }
}
