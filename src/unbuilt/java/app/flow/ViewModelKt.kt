/*
 * Two separate helpers. getViewModel resolves a ViewModel in the scope of the binding's fragment
 * through a ViewModelProvider on the owner's store. isPrintableText checks whether the start of an
 * okio Buffer looks like text.
 */
package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.EnableGpsBinding
import app.binding.UpdateNameBinding
import app.di.DialogStatusBinding
import app.parameter.ParametersHolder
import app.qualifier.Qualifier
import java.io.EOFException
import kotlin.reflect.KClass
import okio.Buffer
import viewmodel.KoinViewModelFactory
import viewmodel.SavedStateViewModelFactory

internal fun <T : ViewModel> DialogStatusBinding.getViewModel(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?,
): T {
    val scope = (this.fragment as UpdateNameBinding).getScope()
    val modelParameters = EnableGpsBinding(
        clazz, qualifier, parameters, null, owner.viewModelStore, null
    )
    val args = modelParameters.arguments
    // Arguments select the saved-state factory, which needs a registry owner and fails through
    // error without one; with no arguments, the plain Koin factory is used.
    val factory = if (args != null) {
        val registryOwner = modelParameters.registryOwner
            ?: error("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner")
        SavedStateViewModelFactory(scope, modelParameters, registryOwner, registryOwner, args)
    } else {
        KoinViewModelFactory(scope, modelParameters)
    }
    val provider = ViewModelProvider(modelParameters.viewModelStore, factory)
    val javaClass = modelParameters.clazz.java
    // With a qualifier, its text becomes the store key, so differently qualified models of one
    // class are kept apart.
    return if (modelParameters.qualifier != null) {
        provider[modelParameters.qualifier.toString(), javaClass]
    } else {
        provider[javaClass]
    }
}

internal fun Buffer.isPrintableText(): Boolean {
    return try {
        val prefix = Buffer()
        // Only the first 64 bytes are copied, and the buffer itself is left unread: a 1000-byte
        // buffer is judged by 64 bytes and at most 16 code points.
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)
        repeat(16) {
            if (prefix.exhausted()) {
                return@isPrintableText true
            }
            val codePoint = prefix.readUtf8CodePoint()
            // Control characters that are whitespace, such as newline or tab, still count as text.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return@isPrintableText false
            }
        }
        return true
    } catch (_: EOFException) {
        false // Truncated UTF-8 sequence.
    }
}
