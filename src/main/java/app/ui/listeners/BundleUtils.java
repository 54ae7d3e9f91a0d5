/*
 * Sets the bundle's class loader to the given class's loader and then reports whether the bundle
 * holds the key; a null bundle throws before either step.
 */
package app.ui.listeners;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class BundleUtils {
    public static boolean bundleHasKey(Bundle bundle, String parameterName, Class clazz, String key) {
        Intrinsics.checkNotNullParameter(bundle, parameterName);
        bundle.setClassLoader(clazz.getClassLoader());
        return bundle.containsKey(key);
    }
}
