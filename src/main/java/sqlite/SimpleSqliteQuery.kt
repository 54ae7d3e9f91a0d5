/*
 * Wraps a fixed SQL string that has no arguments. bindArguments turns an array of Kotlin values
 * into typed bind calls on a SqliteProgram.
 */
package sqlite

import android.annotation.SuppressLint

class SimpleSqliteQuery(override val sql: String) : SqliteQuery {

    /**
     * Null arguments make bindArguments return at once, so nothing is bound.
     */
    override fun bindTo(statement: SqliteProgram) = bindArguments(statement, null)

    companion object {
        @SuppressLint("SyntheticAccessor")
        fun bindArguments(statement: SqliteProgram, args: Array<Any?>?) {
            if (args == null) return
            for ((start, v) in args.withIndex()) {
                // SQLite parameters are 1-based. For ["a", 5, null] the calls are bindString(1,
                // "a"), bindLong(2, 5) and bindNull(3).
                val index = start + 1
                // Float is widened to double, Int, Short and Byte are widened to long, and Boolean
                // is stored as 1 or 0. Any other type throws IllegalArgumentException.
                when (v) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, v)
                    is Float -> statement.bindDouble(index, v.toDouble())
                    is Double -> statement.bindDouble(index, v)
                    is Long -> statement.bindLong(index, v)
                    is Int -> statement.bindLong(index, v.toLong())
                    is Short -> statement.bindLong(index, v.toLong())
                    is Byte -> statement.bindLong(index, v.toLong())
                    is String -> statement.bindString(index, v)
                    is Boolean -> statement.bindLong(index, if (v) 1 else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $v at index $index Supported types:" +
                                " Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }
    }

}
