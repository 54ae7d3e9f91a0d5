package app.di.koin

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.parameter.emptyParametersHolder

/**
 * Local stand-in for the older Koin InstanceFactory that FactoryInstance and SingleInstance extend
 * (Koin 3.1.6's takes an InstanceContext): create runs the definition in the root scope.
 */
abstract class InstanceFactory<T>(val koin: Koin, val beanDefinition: BeanDefinition<T>) {
    @OptIn(KoinInternalApi::class)
    open fun create(context: Koin): T =
        beanDefinition.definition(context.scopeRegistry.rootScope, emptyParametersHolder())

    abstract fun get(context: Koin): T
}
