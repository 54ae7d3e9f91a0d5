/*
 * A stateless singleton case of the sealed TypeBase hierarchy.
 */
package app.descriptors

object EmptyMarker : TypeBase() {

}
