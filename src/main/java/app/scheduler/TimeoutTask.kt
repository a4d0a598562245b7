/*
 * Task whose getDelay updates its owner, then returns -1.
 */
package app.scheduler

import app.scheduler.core.Task

/**
 * Only label and enabled are passed to Task; owner is kept as a public property.
 */
class TimeoutTask(name: String, flag: Boolean, label: String, enabled: Boolean, val owner: TaskOwner) : Task(label, enabled) {

    override fun getDelay(): Long {
        owner.update(false, 2, 0)
        return -1
    }
}
