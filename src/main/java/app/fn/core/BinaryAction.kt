/*
 * Declares a two-argument operation whose nullable, untyped inputs and result leave all checking
 * to implementers.
 */
package app.fn.core

interface BinaryAction {
    fun invoke(first: Any?, second: Any?): Any?
}
