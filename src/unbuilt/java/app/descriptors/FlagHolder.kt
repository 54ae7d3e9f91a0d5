/*
 * A Marker subtype that exposes a read-only enabled flag.
 */
package app.descriptors

import app.annotations.Marker

interface FlagHolder : Marker {

    val isEnabled: Boolean

}
