package me.unique.map.unique.screen.main.aroundme.home

import android.content.Context
import app.image.showToast

/**
 * Runs when voice search cannot be started (no speech recognizer): tells the user, with the same
 * message the speech result handler shows on failure.
 */
class ContextAttachedCallback(private val fragment: AroundMeHomeFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        context.showToast(
            "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0635\u062f\u0627 \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a"
        )
    }
}
