/*
 * Sealed root whose direct subclasses must share its module and package.
 */
package app.descriptors

sealed class TypeBase {

}
