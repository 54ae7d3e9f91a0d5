package listeners

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the listeners a source calls back (SocketService calls each registered listener in turn).
 */
open class ListenerHolder<T> {
    val listeners: MutableList<T> = CopyOnWriteArrayList()

    fun registerListener(listener: T) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterListener(listener: T) {
        listeners.remove(listener)
    }
}
