package sqlite

/**
 * A compiled statement whose arguments are bound through SqliteProgram before it is executed.
 */
interface SqliteStatement : SqliteProgram {

    /**
     * Executes this SQL statement and returns the ID of the row inserted by it.
     *
     * @return the row ID of the inserted row.
     */
    fun executeInsert() : Long

    /**
     * Executes this SQL statement.
     *
     * @return the number of rows affected.
     */
    fun executeUpdateDelete() : Int

}
