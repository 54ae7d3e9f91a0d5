package me.unique.map.unique.screen.main.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    /**
     * Two wrappers around the same function are equal, so LiveData treats a new wrapper of an
     * already registered function as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        // Check types and compare function equality
        return other is Observer<*> && other is FunctionAdapter &&
                function == (other as FunctionAdapter).getFunctionDelegate()
    }

    /**
     * Matches equals: equal wrappers share the function's hash.
     */
    override fun hashCode(): Int {
        return function.hashCode() // Hash based on the wrapped function
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        // Invoke the function with the parameter
        function.invoke(value)
    }
}
