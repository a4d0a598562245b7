package app.scheduler.core

abstract class Task(label: String, enabled: Boolean) {

    /** Milliseconds until the task runs again; a negative value means never. */
    abstract fun getDelay(): Long
}
