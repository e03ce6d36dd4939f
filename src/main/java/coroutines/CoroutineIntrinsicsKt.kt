/*
 * Builds continuations from suspend functions with a receiver and gives the interceptor-wrapped
 * form of a continuation, using internal stdlib continuation classes that the Suppress annotation
 * makes reachable. createCoroutine returns a continuation that has not started yet. Resuming it
 * with Unit runs the body, and the body's result goes to completion. Calling intercepted on it
 * before resuming routes the start through the context's ContinuationInterceptor, such as a
 * dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

@Suppress("UNCHECKED_CAST")
public fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The debug-probe hook may wrap completion, and the new coroutine reports to whatever it
    // returns.
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda is already a state machine, and create makes a new instance of it
    // bound to receiver and completion.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        // A plain function type is wrapped in a continuation that calls it on the first resume
        val context = probeCompletion.context
        // An empty context has no interceptor to carry, so the restricted base suffices; otherwise
        // ContinuationImpl keeps the context where intercepted can find it.
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}

/**
 * Only ContinuationImpl instances are intercepted, and they cache the wrapped continuation; any
 * other continuation comes back unchanged.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
