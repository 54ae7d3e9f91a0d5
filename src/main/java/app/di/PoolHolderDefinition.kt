/*
 * Registers PoolHolder as a Koin ViewModel. It has no dependencies, so its factory only calls the
 * constructor.
 */
package app.di

import pool.PoolHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val poolHolderDefinition: Module
    get() = module {
        viewModel {
            PoolHolder()
        }
    }
