/*
 * Runs coroutines on a given Executor and also implements Delay. Dispatch sends blocks to the
 * executor. Delays go to the executor's scheduler when it is a ScheduledExecutorService, and to
 * DefaultExecutor otherwise. A rejected task cancels the coroutine's context, and the block or
 * delay is still handed to Dispatchers.IO or DefaultExecutor. Closing shuts the executor down only
 * when it is an ExecutorService.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // DefaultExecutor is internal to kotlinx-coroutines
package app.coroutine.context

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelFutureOnCancellation
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
internal class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher(), Delay {

    init {
        // Turning on removeOnCancelPolicy makes cancelled delay futures leave the pool's work
        // queue as soon as they are cancelled.
        removeFutureOnCancel(executor)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val future = if (executor is ScheduledExecutorService) scheduleDelay(timeMillis, continuation) else null
        // If the task was scheduled, cancel the future together with the continuation
        if (future != null) {
            // Cancelling the coroutine then cancels the scheduled future as well.
            continuation.cancelFutureOnCancellation(future)
        } else {
            // This path is taken for executors that cannot schedule, and when the schedule call
            // was rejected.
            DefaultExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    private fun scheduleDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>): ScheduledFuture<*>? {
        val task = ResumeTask(this, continuation)
        val context = continuation.context
        return try {
            (executor as ScheduledExecutorService).schedule(task, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            // A rejection cancels the whole coroutine context, with the RejectedExecutionException
            // as its cause, and this method returns null.
            context.cancel(CancellationException("The task was rejected").apply {
                initCause(e)
            })
            null
        }
    }

    private class ResumeTask(
        private val dispatcher: CoroutineDispatcher,
        continuation: CancellableContinuation<Unit>
    ) : Runnable {

        private val continuation: CancellableContinuation<Unit> = continuation

        override fun run() {
            // Passing this dispatcher lets the continuation resume on the scheduler thread without
            // a second dispatch.
            with(continuation) { dispatcher.resumeUndispatched(Unit) }
        }
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun toString(): String = executor.toString()
    /**
     * Two dispatchers are equal only when they wrap the very same executor instance, which matches
     * the identity hash below.
     */
    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor
    override fun hashCode(): Int = System.identityHashCode(executor)

    /**
     * Removes future on cancellation, when [Executor] is a [ScheduledThreadPoolExecutor].
     */
    private fun removeFutureOnCancel(executor: Executor) {
        // Any failure while setting the policy is swallowed, so this call never throws.
        try {
            (executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
        } catch (e: Throwable) {
            // ignore
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            context.cancel(CancellationException("The task was rejected").apply {
                initCause(e)
            })
            // After the cancel, the block still runs on Dispatchers.IO.
            Dispatchers.IO.dispatch(context, block)
        }

    }
}
