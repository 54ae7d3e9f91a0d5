/*
 * Creates each ViewModel from scope.a using the three values in arguments and ignores modelClass,
 * so the result is cast to T unchecked.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ml.a_2
import app.binding.n_2

class KoinViewModelFactory(@JvmField val scope: a_2, @JvmField val arguments: n_2) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return scope.a(arguments.a, arguments.b, arguments.c) as T
    }

}
