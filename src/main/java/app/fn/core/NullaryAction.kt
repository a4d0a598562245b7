package app.fn.core

/**
 * Not declared as a fun interface, so Kotlin lambdas cannot convert to it. Implement it with an
 * object expression or a class.
 */
interface NullaryAction<out R> {
    /**
     * Not an operator, so action() does not compile here. Callers must cast the nullable Any
     * result themselves.
     */
    fun invoke(): Any?
}
