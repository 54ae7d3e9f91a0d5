/*
 * Declares a single Boolean query, isActive, for implementing types.
 */
package app.base

interface Activatable {

    fun isActive(): Boolean

}
