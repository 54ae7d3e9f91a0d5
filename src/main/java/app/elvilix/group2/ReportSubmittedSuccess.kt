/*
 * Ignores its Context argument and shows the report-success toast through the dialog fragment's
 * own context.
 */
package app.elvilix.group2

import android.content.Context
import app.image.showToast

class ReportSubmittedSuccess(private val f: ReportDialogFragment) : Function1<Context, Unit> {
    override fun invoke(it: Context) {
        f.requireContext().showToast("گزارش شما با موفقیت ثبت شد")
    }
}
