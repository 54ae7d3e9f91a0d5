/*
 * Callback that hands an error to the view model's handleApiError, then logs its localized
 * message, which may print as null.
 */
package app.map.popup

import android.util.Log
import kotlin.jvm.internal.Lambda

class TagsErrorLambda(
        val viewModel: AroundMeMapVM
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        viewModel.handleApiError(throwable)
        Log.i("TAG", "getGroupTags: " + throwable.localizedMessage)
    }


}
