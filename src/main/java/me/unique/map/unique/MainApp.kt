/*
 * Application subclass that prepares process-wide services before any activity runs.
 * attachBaseContext installs MultiDex and ACRA crash reporting first; onCreate then sets up font
 * injection, library startup, Mapbox, AppMetrica, Matomo download tracking, Koin modules,
 * osmdroid's user agent and finally G. It also fills SharedState.recentSearches with digests of
 * the app's signing certificates. The Matomo tracker is built lazily and kept in a field, so every
 * getDefaultTracker caller shares one instance.
 */
package me.unique.map.unique

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex

import app.di.AppModules
import map.location.PhoneNumberFormatter
import app.navigation.SharedState

import com.mapbox.mapboxsdk.Mapbox
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import java.security.MessageDigest
import java.util.ArrayList
import java.util.Arrays

import org.acra.config.toast
import org.acra.data.StringFormat
import org.acra.ktx.initAcra

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder
import org.matomo.sdk.extra.TrackHelper
import org.osmdroid.config.Configuration
import me.unique.map.unique.app.helper.G

import startup.LibraryInitializer

open class MainApp : Application() {
  /**
   * Cached Matomo tracker; null until the first getDefaultTracker call builds it.
   */
  private var tracker: Tracker? = null
  override fun attachBaseContext(base: Context?) {
    super.attachBaseContext(base)
    // MultiDex must be installed before classes from secondary dex files load, so it runs right
    // after the base context is attached.
    MultiDex.install(this)
    // Starting ACRA here rather than in onCreate lets crashes thrown during onCreate be reported.
    initAcraReports()

  }

  override fun onCreate() {
    super.onCreate()
    ViewPump.init(ViewPump.builder().addInterceptor(CalligraphyInterceptor(
      CalligraphyConfig.Builder().setDefaultFontPath("fonts/IRANSans.ttf")
        .build())).build())
    LibraryInitializer.initialize(this)
    Mapbox.getInstance(this)
    // Создание объекта конфигурации YandexMetrica.
    val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
      .withLocationTracking(true).handleFirstActivationAsUpdate(
        false).withLogs().build()

// Initializing the AppMetrica SDK.
    YandexMetrica.activate(applicationContext, config)
    YandexMetrica.enableActivityAutoTracking(this)

//app update tracking

    TrackHelper.track().download().with(getDefaultTracker()!!)

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

    // Cleared first so the shared list holds only the digests computed below; if the certificate
    // lookup throws, it stays empty.
    SharedState.recentSearches.clear()
    SharedState.recentSearches.addAll(getCertificateSHA1Fingerprint())
    startKoin {
      androidContext(this@MainApp)
      modules(AppModules.modules)
    }

    // Configures ViewPump again with the same default font, this time also setting R.attr.fontPath
    // as the attribute for per-view font paths.
    ViewPump.init(ViewPump.builder().addInterceptor(CalligraphyInterceptor(
      CalligraphyConfig.Builder()
        .setDefaultFontPath("fonts/IRANSans.ttf")
        .setFontAttrId(R.attr.fontPath)
        .build())).build())
    Configuration.getInstance().userAgentValue = "me.unique.map.unique"
    G.init(this)
  }

  /**
   * Returns one digest string per signing certificate, or an empty list if any step throws. For
   * example, an APK signed with one key and no rotation yields a one-element list.
   */
  private fun getCertificateSHA1Fingerprint(): List<String> {
    return try {
      val pm = packageManager
      val packageName = packageName
      val SIGNATURE_ALGORITHM = "SHA"
      var signatureList: List<Signature>
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // New signature
        val sig =
          pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
        // With several signers, the current APK signers are used; with one signer, the certificate
        // history is used, which also lists earlier certificates after a key rotation.
        signatureList = if (sig.hasMultipleSigners()) {
          Arrays.asList(*sig.apkContentsSigners)
        } else {
          Arrays.asList(*sig.signingCertificateHistory)
        }
      } else {
        val sig = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        signatureList = Arrays.asList(*sig)
      }
      val certHash: MutableList<String> = ArrayList(
        signatureList.size)
      for (signature in signatureList) {
        // A fresh digest per certificate keeps state from carrying over between signatures; "SHA"
        // resolves to SHA-1 in standard JCA providers.
        val md = MessageDigest.getInstance(SIGNATURE_ALGORITHM)
        md.update(signature.toByteArray())
        val digest = md.digest()
        certHash.add(PhoneNumberFormatter.toHexString(digest))
      }
      certHash
    } catch (e: java.lang.Exception) {
      emptyList()
    }
  }

  private fun initAcraReports() {
    initAcra {
      //core configuration:
      buildConfigClass = BuildConfig::class.java
      reportFormat = StringFormat.JSON

      toast {
        //the Toast text
        text = getString(R.string.acra_toast_text)
      }
    }
  }

  @Synchronized
  fun getDefaultTracker(): Tracker? {
    if (tracker == null) {
      val cfg =
        TrackerBuilder("https://analytics.example/matomo.php", 1, "Default Tracker")
      val registry = Matomo.getInstance(this)
      // build() falls back to "https://<package name>/" as the application base URL
      tracker = cfg.build(registry)
    }
    // Synchronized, so concurrent first calls build only one tracker; once built it is never null,
    // which onCreate relies on with !!.
    return tracker
  }
}
