/*
 * Names a one-argument function type, contravariant in input and covariant in output.
 */
package operators

interface Converter<in P, out R> : (P) -> R
