package work.tracking

import androidx.work.e_2
import futures.ResultFuture
import logging.Logger

object ConstraintTrackingUtils {

    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    // Completes the given future with the worker result and reports whether it was set.
    @JvmStatic
    fun hasConstraintTracking(constraintTracker: ResultFuture): Boolean {
        return constraintTracker.set(e_2.a_2.a_3())
    }
}
