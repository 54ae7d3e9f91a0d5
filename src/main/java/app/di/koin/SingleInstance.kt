/*
 * Caches one instance per definition, built on the first get and returned on every later call.
 */
package app.di.koin

import org.koin.core.Koin
import org.koin.core.definition.BeanDefinition

class SingleInstance<T>(koin: Koin, beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(koin, beanDefinition) {

    var instance: T? = null

    override fun create(context: Koin): T {
        return synchronized(this) {
            // Rechecks under the lock, so concurrent first calls reuse whichever instance was
            // stored first.
            instance ?: super.create(context).also { instance = it }
        }
    }

    override fun get(context: Koin): T {
        instance ?: run {
            instance = create(context)
        }
        return instance ?: error("Single instance created couldn't return value")
    }
}
