/*
 * Splits a coroutine continuation's single result callback into separate success and failure
 * callbacks for subclasses to implement.
 */
package com.melnovio.dida.singbox

internal abstract class Continuation<in T> : kotlin.coroutines.Continuation<T> {
    override fun resumeWith(result: Result<T>) {
        // A failed result goes only to resumeWithException, and getOrThrow runs only on success,
        // so it cannot throw here.
        result.exceptionOrNull()?.let { exception ->
            resumeWithException(exception)
        } ?: resume(result.getOrThrow())
    }

    abstract fun resume(value: T)

    abstract fun resumeWithException(exception: Throwable)
}
