/*
 * Names a no-argument function type returning T, covariant in T.
 */
package operators

interface Single<out T> : () -> T
