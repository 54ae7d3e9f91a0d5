package operators

/**
 * Local stand-in for what SingleFactory.createProvider returns (its declaration is not in the code):
 * values of V kept by key K.
 */
interface Cache<K, V>
