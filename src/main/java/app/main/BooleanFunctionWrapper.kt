/*
 * Adapts a plain Boolean lambda into a navigate-up listener whose equality and hash follow the
 * wrapped function.
 */
package app.main

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

class BooleanFunctionWrapper(val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when they wrap the same function object, so equal listeners also
        // have equal hash codes.
        return if (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter) function == other.getFunctionDelegate() else false
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onNavigateUp(): Boolean {
        return function.invoke()
    }
}
