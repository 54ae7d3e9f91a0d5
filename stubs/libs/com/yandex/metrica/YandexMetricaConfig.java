package com.yandex.metrica;

/**
 * STUB: stand-in for AppMetrica's YandexMetricaConfig (com.yandex.android:mobmetricalib 3.16.2). The real
 * SDK rejects the app's placeholder key "YOUR_APPMETRICA_API_KEY" in newConfigBuilder, and analytics are a
 * service that is not rebuilt here: the config is only kept.
 */
public class YandexMetricaConfig {
    public final String apiKey;
    public final Boolean locationTracking;
    public final Boolean firstActivationAsUpdate;
    public final Boolean logs;

    YandexMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.locationTracking = builder.locationTracking;
        this.firstActivationAsUpdate = builder.firstActivationAsUpdate;
        this.logs = builder.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private Boolean locationTracking;
        private Boolean firstActivationAsUpdate;
        private Boolean logs;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLocationTracking(boolean enabled) {
            locationTracking = enabled;
            return this;
        }

        public Builder handleFirstActivationAsUpdate(boolean value) {
            firstActivationAsUpdate = value;
            return this;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
