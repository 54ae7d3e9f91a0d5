package app.coroutine.context

import android.content.Context
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/** Animations of the main bottom navigation bar: it slides in from below and out downwards. */
object AnimationFactory {
    private const val DURATION = 300L

    @JvmStatic
    fun enterAnimation(context: Context): Animation = slide(1f, 0f)

    @JvmStatic
    fun exitAnimation(context: Context): Animation = slide(0f, 1f)

    private fun slide(fromY: Float, toY: Float): Animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).apply { duration = DURATION }
}
