/*
 * Receives a task's running flag, state and progress in one call.
 */
package app.scheduler

interface TaskOwner {
    fun update(running: Boolean, state: Int, progress: Int)
}
