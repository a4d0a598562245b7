package runtime.platform.lambda

/** The base class of compiled Kotlin lambdas (arity = number of arguments), under the name the callbacks use. */
typealias FunctionBase<R> = kotlin.jvm.internal.Lambda<R>
