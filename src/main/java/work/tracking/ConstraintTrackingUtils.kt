package work.tracking

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

object ConstraintTrackingUtils {

    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    // Completes the given future with the worker result and reports whether it was set.
    @JvmStatic
    fun hasConstraintTracking(constraintTracker: SettableFuture<ListenableWorker.Result>): Boolean {
        return constraintTracker.set(ListenableWorker.Result.failure())
    }
}
