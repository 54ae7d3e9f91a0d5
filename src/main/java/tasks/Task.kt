/*
 * Base for named, optionally disabled units of work whose run returns a Long. toString yields the
 * name.
 */
package tasks

import okhttp3.internal.concurrent.TaskQueue

abstract class Task(val name: String, val enabled: Boolean = true) {

    var parent: TaskQueue? = null
    var lastRun = -1L

    abstract fun run(): Long

    override fun toString(): String {
        return name
    }

}
