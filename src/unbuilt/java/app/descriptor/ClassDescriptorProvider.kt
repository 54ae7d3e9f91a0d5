/*
 * Adds to TypeProvider a classDescriptor property that implementers must supply.
 */
package app.descriptor

import hf.e_2

interface ClassDescriptorProvider : TypeProvider {
    val classDescriptor: e_2
}
