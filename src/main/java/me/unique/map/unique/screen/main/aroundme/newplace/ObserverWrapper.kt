/*
 * Wraps a Kotlin function as a LiveData Observer and passes each new value to it. Equality and
 * hash code follow the wrapped function, so two wrappers around the same function are equal.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(private val observer: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && observer == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return observer.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = observer

    override fun onChanged(value: Any?) {
        observer(value)
    }
}
