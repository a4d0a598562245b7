/*
 * Declares a one-argument operation whose nullable, untyped input and result leave checks to
 * implementers.
 */
package app.fn.core

interface UnaryAction {
    fun invoke(arg: Any?): Any?
}
