/*
 * Names a one-argument function type mapping P to R, with the same variance as Converter.
 */
package operators

interface Transform<in P, out R> : (P) -> R
