/*
 * Creates ViewModels from the scope and definition and inserts the SavedStateHandle, supplied by
 * AbstractSavedStateViewModelFactory, as the first definition parameter. The parameter list comes
 * from definition.c when it is present, and from kl.a_2() otherwise.
 */
package viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import gl.c_2
import app.binding.n_2

class SavedStateViewModelFactory(
    @JvmField val scope: ml.a_2,
    @JvmField val definition: n_2,
    @JvmField val registryOwner: z1.b_2,
    owner: z1.b_2,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return scope.a(definition.a, definition.b) {
            val values = definition.c
                ?.invoke()
                ?: kl.a_2()
            val valuesList = values.a.toMutableList()

            // A list of up to four values gets the handle at index 0, so four values become five.
            // Five or more values throw.
            if (valuesList.size <= 4) valuesList.add(0, handle)
            else throw c_2("Can't add SavedStateHandle to your definition function parameters, as you already have ${valuesList.size} elements: $valuesList")

            val finalValues = valuesList.toTypedArray()
            if (finalValues.size > 5) throw c_2("Can't build DefinitionParameters for more than 5 arguments")

            kl.a_2(*finalValues)
        } as T
    }

}
