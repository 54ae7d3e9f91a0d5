/*
 * Builds a new instance on every get call by delegating straight to create.
 */
package app.di.koin

import org.koin.core.Koin
import org.koin.core.definition.BeanDefinition

class FactoryInstance<T>(koin: Koin, beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(koin, beanDefinition) {

    override fun get(context: Koin): T = create(context)
}
