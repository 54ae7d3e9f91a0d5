/*
 * Resumes completer from a completed task, checking k(), then n(), then l() in the same order as
 * awaitTask's immediate path.
 */
package app.tasks

import s7.d_2
import s7.j_2

class TaskCompletionListener<TResult>(val completer: hh.i_2<Any?>) : d_2<TResult> {

    override fun onComplete(task: j_2<TResult>) {
        val exception = task.k()
        if (exception != null) {
            completer.h(f.b0_2.d(exception))
        } else {
            if (task.n()) {
                completer.p(null)
            } else {
                completer.h(task.l())
            }
        }
    }
}
