package app.navigation2

import android.content.Context

/**
 * The attached-check after an empty search answer. The not-found snackbar shown just before it is
 * the whole answer, so there is nothing more to do with the context.
 */
object FragmentAttachedCheck : (Context) -> Unit {
    override fun invoke(context: Context) = Unit
}
