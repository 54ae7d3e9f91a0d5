package android.support.v4.view;

import android.view.View;

/**
 * STUB: stand-in for the one member of the old support library (com.android.support:support-compat,
 * served only by Google's Maven, not reachable here) that android-process-button 1.0.4 still calls;
 * an Android build's Jetifier would point that call at AndroidX's ViewCompat, which this hands it to.
 * Not part of the app.
 */
public class ViewCompat {
    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
