/*
 * Keeps a shared SparseIntArray, created with initial capacity 471, in the companion.
 */
package indexes

import android.util.SparseIntArray

class IndexTable {


    companion object {
        val instance : IndexTable? = null
        val table : SparseIntArray = SparseIntArray(471)

    }

}
