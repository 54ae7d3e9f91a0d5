package sqlite

import java.io.Closeable

/**
 * A base interface for programs that can be executed on an SQLite database.
 */
interface SqliteProgram : Closeable {
    /**
     * Binds a NULL value to this statement.
     *
     * @param index The 1-based index to the parameter to bind null to
     */
    fun bindNull(index: Int)

    /**
     * Binds a Double value to this statement.
     *
     * @param index The 1-based index to the parameter to bind the value to
     */
    fun bindDouble(index: Int, value: Double)

    /**
     * Binds a Long value to this statement.
     */
    fun bindLong(index: Int, value: Long)

    /**
     * Binds a byte array value to this statement.
     */
    fun bindBlob(index: Int, value: ByteArray)

    /**
     * Binds a String value to this statement.
     */
    fun bindString(index: Int, value: String)
}
