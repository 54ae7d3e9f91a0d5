/*
 * A TypeBase case that carries one fixed string value.
 */
package app.descriptors

class NamedMarker(val value: String) : TypeBase() {

}
