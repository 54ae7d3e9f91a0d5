/*
 * Filters messages against a mutable threshold level. debug, info and error all route through log,
 * which calls the subclass's write only when the message level is at or above the threshold.
 */
package app.logging

abstract class Logger(var level: LogLevel = LogLevel.INFO) {
    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun log(msgLevel: LogLevel, msg: String) {
        if (level <= msgLevel) {
            write(msgLevel, msg)
        }
    }

    abstract fun write(msgLevel: LogLevel, msg: String)

    fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    fun isEnabled(msgLevel: LogLevel): Boolean {
        return level <= msgLevel
    }

}
