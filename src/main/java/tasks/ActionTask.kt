/*
 * Adapts a lambda into a Task that invokes it and returns -1.
 */
package tasks

class ActionTask(name: String, enabled: Boolean, private val action: () -> Unit)
    : Task(name, enabled) {

    override fun run(): Long {
        action.invoke()
        return -1
    }
}
