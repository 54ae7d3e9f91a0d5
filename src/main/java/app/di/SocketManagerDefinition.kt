package app.di

import me.unique.map.unique.data.socket.SocketManager
import org.koin.core.module.Module
import org.koin.dsl.module

val socketManagerDefinition: Module
    get() = module {
        single {
            // One plain-WebSocket chat connection, shared by MainActivity (starts it) and the
            // notification's reply receiver (sends through it).
            SocketManager()
        }
    }
