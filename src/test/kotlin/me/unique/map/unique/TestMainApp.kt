package me.unique.map.unique

/**
 * Robolectric runs the app under this name (Test + the manifest's MainApp), one instance a test.
 * The app's DataStore is one per process (the preferencesDataStore delegate), but each test has its
 * own application, files and main looper: a write still pending when a test ends waits on that
 * looper forever and holds every later write. Each test therefore starts with its own DataStore.
 */
class TestMainApp : MainApp() {
    override fun onCreate() {
        val holder = Class.forName("app.image.DataStoreKeysKt").getDeclaredField("dataStore\$delegate")
        holder.isAccessible = true
        val delegate = holder.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        super.onCreate()
    }
}
