package app.scheduler.core

abstract class Task(val label: String, val enabled: Boolean) {

    /** Milliseconds until the task runs again; a negative value means never. */
    abstract fun getDelay(): Long
}
