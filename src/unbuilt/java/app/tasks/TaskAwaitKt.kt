/*
 * Suspends until a j_2 task resolves: a task with o() true is answered at once, otherwise a
 * TaskCompletionListener resumes the coroutine.
 */
package app.tasks

import e.g_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import s7.j_2

suspend fun <T> awaitTask(task: j_2<T>): T {
    // k() is checked before n(), so a non-null exception wins over cancellation.
    if (task.o()) {
        val exception = task.k()
        if (exception != null) {
            throw exception
        } else if (task.n()) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            return task.l()
        }
    } else {
        // Suspends until the task's completion listener resumes the continuation
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val cancellable = hh.j_2<T>(g_2.m(continuation), 1)
            cancellable.w()
            @Suppress("UNCHECKED_CAST")
            task.c(ListenerExecutor.INSTANCE, TaskCompletionListener<T>(cancellable as hh.i_2<Any?>))
            cancellable.v()
        }
    }
}
