/*
 * Marks a Releasable object that exposes a read-only Source.
 */
package provider

import core.Releasable
import model.Source

interface Provider : Releasable {

    val source: Source

}
