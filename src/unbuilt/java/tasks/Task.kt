package tasks

abstract class Task(val name: String, val enabled: Boolean = true) {

    var parent: TaskGroup? = null
    /**
     * Starts at -1, before any run is recorded.
     */
    var lastRun = -1L

    abstract fun run(): Long

    override fun toString(): String {
        return name
    }

}
