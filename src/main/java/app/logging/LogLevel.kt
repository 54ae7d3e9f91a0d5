/*
 * Severity levels ordered by declaration, so NONE suppresses every other level.
 */
package app.logging

enum class LogLevel {
    /* 0 */ DEBUG,
    /* 1 */ INFO,
    /* 2 */ ERROR,
    /* 3 */ NONE
}
