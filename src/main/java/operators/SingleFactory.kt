/*
 * Declares factory methods that wrap plain lambdas into the package's Single, Deferred, Transform
 * and Converter function types, and that create a Cache. Every method here is abstract, so all
 * behavior comes from implementations.
 */
package operators

interface SingleFactory {

    fun <T> fromSupplier(supplier: () -> T): Single<T>

    fun <T> retryWith(
        supplier: () -> T,
        fallback: (Boolean) -> T,
        consumer: (T) -> Unit
    ): Single<T>

    fun <T> onErrorReturn(supplier: () -> T, fallbackValue: T): Single<T>

    fun <K, V> createTransform(mapper: (K) -> V): Transform<K, V>

    fun <K, V> createProvider(): Cache<K, V>

    fun <T> defer(supplier: () -> T): Deferred<T>

    fun <K, V> createConverter(mapper: (K) -> V): Converter<K, V>

}
