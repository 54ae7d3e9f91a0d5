package org.matomo.sdk;

import android.content.Context;

/**
 * STUB: stand-in for the Matomo analytics SDK (com.github.matomo-org:matomo-sdk-android, JitPack only).
 * Analytics are a service that is not rebuilt here: nothing is sent anywhere.
 */
public final class Matomo {
    private static Matomo instance;
    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Matomo(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
