/*
 * Adds to TypeProvider a defaultType property of type i0_2.
 */
package app.descriptor

import vg.i0_2

interface DefaultTypeProvider : TypeProvider {
    val defaultType: i0_2
}
