package sqlite

/**
 * Local stand-in for the query type SimpleSqliteQuery implements and SupportSqliteDatabase runs (its
 * declaration is not in the code): the SQL and how its arguments bind to a program.
 */
interface SqliteQuery {
    val sql: String

    fun bindTo(statement: SqliteProgram)
}
