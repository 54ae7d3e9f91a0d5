package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

/**
 * STUB: stand-in for AppMetrica's YandexMetrica entry point (see {@link YandexMetricaConfig}): keeps the
 * activation, sends nothing.
 */
public final class YandexMetrica {
    private static YandexMetricaConfig config;
    private static Application autoTracked;

    private YandexMetrica() {
    }

    public static synchronized void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static synchronized void enableActivityAutoTracking(Application application) {
        autoTracked = application;
    }

    public static synchronized YandexMetricaConfig getConfig() {
        return config;
    }
}
