package me.unique.map.unique;

/**
 * What the Android build would generate for the app (ACRA's buildConfigClass, the store flavour
 * checks in app/image/IntentHelper.kt). Flavour bazaar, release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "me.unique.map.unique";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "bazaar";
    public static final int VERSION_CODE = 191;
    public static final String VERSION_NAME = "4.6.17";
}
