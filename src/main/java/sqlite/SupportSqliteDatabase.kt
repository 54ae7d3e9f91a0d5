package sqlite

import android.content.ContentValues
import android.database.Cursor
import android.os.CancellationSignal
import java.io.Closeable

/**
 * A database on which queries and statements are run.
 */
interface SupportSqliteDatabase : Closeable {
    /**
     * Runs the given [SqliteQuery] with a cancellation signal.
     *
     * @param query The Query to run.
     * @param cancellationSignal The signal to cancel this operation.
     * @return A Cursor based on the given query.
     */
    fun queryWithSignal(query: SqliteQuery, cancellationSignal: CancellationSignal?) : Cursor?

    /**
     * Runs the given query on the database.
     *
     * @param query The query to execute.
     * @return Result for the query.
     */
    fun query(query: String) : Cursor?

    /**
     * Compiles the given SQL statement.
     *
     * @param sql The statement to compile.
     * @return The compiled statement.
     */
    fun compileStatement(sql : String) : SqliteStatement?

    /**
     * Returns true if a transaction is currently active.
     *
     * @return True if there is an active transaction, false otherwise.
     */
    fun inTransaction() : Boolean

    /**
     * Returns true if this database is configured to enable write-ahead logging.
     *
     * @return true if write-ahead logging is enabled, false otherwise.
     */
    fun isWriteAheadLoggingEnabled() : Boolean

    /**
     * Begins a transaction.
     */
    fun beginTransaction()

    /**
     * Is the DB pointed to valid?
     *
     * @return true if the DB is currently open, false otherwise
     */
    val isOpen : Boolean

    /**
     * Ends a transaction.
     *
     * @see setTransactionSuccessful
     */
    fun endTransaction()

    /**
     * Marks the current transaction as successful.
     *
     * @see beginTransaction
     */
    fun setTransactionSuccessful()

    /**
     * Executes a single SQL statement that is not a query, binding the given arguments.
     *
     * @param sql the SQL statement to be executed.
     * @param bindArgs the arguments to bind.
     */
    fun execSQLWithArgs(sql: String, bindArgs: Array<Any?>)

    /**
     * Begins a non-exclusive transaction.
     */
    fun beginTransactionNonExclusive()

    /**
     * Convenience method for updating rows in the database.
     *
     * @param table the table to update in
     * @param conflictAlgorithm for update conflict resolver
     * @param values a map from column names to new column values.
     * @param whereClause the WHERE clause to apply when updating.
     * @param whereArgs the arguments for the WHERE clause.
     * @return the number of rows affected
     */
    fun updateWithOnConflict(
        table: String, conflictAlgorithm: Int, values: ContentValues, whereClause: String, whereArgs: Array<Any?>) : Int

    /**
     * Executes a single SQL statement that is not a query.
     *
     * @param sql the SQL statement to be executed.
     */
    fun execSQL(sql: String)

    /**
     * Runs the given query and its bind arguments on the database.
     *
     * @param query The query and the bind arguments.
     * @return Cursor for the query
     */
    fun query(query: SqliteQuery) : Cursor?

}
