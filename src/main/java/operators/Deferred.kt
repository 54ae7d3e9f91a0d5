/*
 * Names a no-argument function type whose result type is covariant.
 */
package operators

interface Deferred<out T> : () -> T
