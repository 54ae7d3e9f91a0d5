/*
 * Collects stateless helpers used across the app: string joining and Gson conversion, reading an
 * OkHttp body into text, Persian distance and duration labels, posting work to the main thread,
 * network and GPS checks, a press animation, and a wrapper that runs a block and logs any
 * Exception it throws. The only shared state is lastException. runWithExceptionLogging overwrites
 * it on each failure and then logs it. The top-level extensions at the end only forward to these
 * methods.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.thekhaeng.pushdownanim.PushDownAnim
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URISyntaxException
import java.util.concurrent.ExecutionException

object AppUtils {

  /**
   * An empty list gives "" and a single element is returned as it is. For example, ["a","b"] with
   * ", " gives "a, b".
   */
  fun joinOrFirst(s: List<String>, separator: String): String {
    if (s.isEmpty()) return ""
    return if (s.size > 1) s.joinToString(separator) else s[0]
  }


  /**
   * Lines are read with readLine, which drops line terminators, so "a\nb" comes back as "ab".
   * Bytes are decoded with the platform default charset. An IOException is printed and whatever
   * was read up to that point is returned.
   */
  fun readStreamToString(bodyStream: ResponseBody): String {
    val resultString = StringBuilder()
    try {
      val `in` = BufferedReader(InputStreamReader(bodyStream.byteStream()))
      try {
        var line: String?
        while ((`in`.readLine().also { line = it }) != null) {
          resultString.append(line)
        }
      } catch (e: IOException) {
        e.printStackTrace()
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return resultString.toString()
  }

  /**
   * The NavController lookup happens only when the fragment is added; otherwise null is returned
   * and callers must handle it.
   */
  fun getDialogIfAttached(fragment: Fragment): NavController? = if (fragment.isAdded) NavHostFragment.findNavController(fragment) else null

  /**
   * A new Gson instance is made on every call. A Class token carries no type arguments, so generic
   * targets lose their element types.
   */
  fun <T> fromJson(json: String, type: Class<T>): T {
    return Gson().fromJson(json, type)
  }

  /**
   * Only the hundreds digit of the metre remainder is shown after "/". For example, 2350 m gives
   * "2/3 کیلومتر". Distances under 1 m, including 0, give "1 متر".
   */
  fun formatDistance(distanceInMeters: Double): String {
    // The whole-kilometre and remainder parts choose the case. 500 m gives "500 متر " and 3000 m
    // gives "3 کیلومتر ", both with a trailing space.
    val kilometers = distanceInMeters / 1000
    val meters = distanceInMeters % 1000
    val kilometersInt = kilometers.toInt()

    return when {
      kilometersInt != 0 && meters.toInt() != 0 -> "${kilometersInt}/${
        (meters / 100).toInt()
      } کیلومتر "

      kilometersInt != 0 && meters.toInt() == 0 -> "$kilometersInt کیلومتر "
      kilometersInt == 0 && meters.toInt() != 0 -> "${meters.toInt()} متر "
      else -> "1 متر"
    }
  }

  /**
   * hours and minutes are the remainders used for the zero checks; the displayed values are
   * remainders too. For example, 90061 s gives "1 روز 1 س 1 د". The minutes-only case rounds up, so 90
   * s shows 2. Under 60 s shows "1 دقیقه".
   */
  fun formatDuration(durationInSeconds: Double): String {
    // days is the whole-day count, while hours and minutes are remainders. So 3600 s gives days 0,
    // hours 1 and minutes 0, which is the hours-only text "1 ساعت ".
    val days = (durationInSeconds / 60 / 60 / 24).toInt()
    val hours = (durationInSeconds / 60 / 60 % 24).toInt()
    val minutes = (durationInSeconds / 60 % 60).toInt()
    return when {
      days != 0 && hours != 0 && minutes != 0 -> "$days روز ${(durationInSeconds / 60 / 60 % 24).toInt()} س ${(durationInSeconds / 60 % 60).toInt()} د "
      days != 0 && hours != 0 && minutes == 0 -> "$days روز ${(durationInSeconds / 60 / 60 % 24).toInt()} س "
      days != 0 && hours == 0 && minutes != 0 -> "$days روز ${(durationInSeconds / 60 % 60).toInt()} د "
      days != 0 && hours == 0 && minutes == 0 -> "$days روز "
      days == 0 && hours != 0 && minutes != 0 -> "${(durationInSeconds / 60 / 60 % 24).toInt()} س ${(durationInSeconds / 60 % 60).toInt()} د "
      days == 0 && hours != 0 && minutes == 0 -> "${
        (durationInSeconds / 60 / 60 % 24).toInt()
      } ساعت "

      days == 0 && hours == 0 && minutes != 0 -> "${
        ((BigDecimal(durationInSeconds / 60).setScale(0, RoundingMode.CEILING)).toDouble()).toInt()
      } دقیقه "

      else -> "1 دقیقه"
    }
  }

  /**
   * Starts as an empty Exception so it is never null. Only runWithExceptionLogging writes it, and
   * it keeps the most recent failure until the next one.
   */
  var lastException = Exception()

  /**
   * A new main-looper Handler is made per call and not kept. The action runs on the main thread
   * after delay milliseconds and cannot be removed later.
   */
  fun runDelayed(delay: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ action() }, delay)
  }

  /**
   * The action is placed ahead of messages already waiting on the main queue, and it still runs on
   * the main thread.
   */
  fun runAtFrontOfQueue(action: () -> Unit) {
    Handler(Looper.getMainLooper()).postAtFrontOfQueue { action() }
  }


  /**
   * Returns false when there is no active network or no capabilities for it. Only the transport
   * type is tested; no capability such as internet validation is checked.
   */
  fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Check if the device is running on Android 6.0 (Marshmallow) or higher
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val network = connectivityManager.activeNetwork ?: return false
      val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
      // Check if the network uses Wi-Fi, cellular or ethernet
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
              capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
              capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

    } else {
      @Suppress("DEPRECATION")
      val networkInfo = connectivityManager.activeNetworkInfo ?: return false
      @Suppress("DEPRECATION")
      when (networkInfo.type) {
        // Mobile, Wi-Fi and Ethernet connection types count as available, and every other type
        // returns false.
        ConnectivityManager.TYPE_MOBILE -> true
        ConnectivityManager.TYPE_WIFI -> true
        ConnectivityManager.TYPE_ETHERNET -> true
        else -> false
      }
    }
  }

  fun isGpsEnabled(context: Context): Boolean {
    val locationManager =
      context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Only the GPS provider is checked, so network-based location being on does not make this
    // true.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
  }

  fun runWhenFragmentAttached(fragment: Fragment, action: () -> Unit) {
    // The action goes through runOnUiThread, which runs it at once when already on the UI thread
    // and posts it otherwise. requireActivity is called only inside the attachment-check callback.
    fragment.checkIfFragmentAttachedInActivity {
      fragment.requireActivity().runOnUiThread { action() }
    }
  }

  fun animateView(view: View?) {
    // Pressing the view animates it with a 200 ms push and a static 8 dp shrink.
    val animator = PushDownAnim.setPushDownAnimTo(view)
    animator.setDurationPush(200L)
    animator.setScale(PushDownAnim.MODE_STATIC_DP, 8f)
  }

  fun <T> toJsonString(value: T): String {
    return Gson().toJson(value)
  }

  /**
   * No attachment check happens here. The block only runs under runWithExceptionLogging, tagged
   * with the activity's class name.
   */
  fun runIfActivityAttached(activity: Activity, block: () -> Unit) {
    runWithExceptionLogging(activity.javaClass.name) {
      block()
    }
  }

  /**
   * Every catch does the same thing, and all listed types are Exception subclasses. Any Exception
   * is therefore stored in lastException and logged three times at error level under className. A
   * normal return skips the logging, and Errors are not caught.
   */
  fun runWithExceptionLogging(className: String, block: () -> Unit) {
    try {
      block.invoke()
      return
    } catch (e: NullPointerException) {
      lastException = e
    } catch (e: IllegalAccessException) {
      lastException = e
    } catch (e: ExecutionException) {
      lastException = e
    } catch (e: ArrayIndexOutOfBoundsException) {
      lastException = e
    } catch (e: NegativeArraySizeException) {
      lastException = e
    } catch (e: StringIndexOutOfBoundsException) {
      lastException = e
    } catch (e: RuntimeException) {
      lastException = e
    } catch (e: NoSuchFieldException) {
      lastException = e
    } catch (e: InstantiationException) {
      lastException = e
    } catch (e: NoSuchMethodException) {
      lastException = e
    } catch (e: EOFException) {
      lastException = e
    } catch (e: ClassNotFoundException) {
      lastException = e
    } catch (e: URISyntaxException) {
      lastException = e
    } catch (e: Exception) {
      lastException = e
    }

    Log.e(className, "tryCatch: exception message ${lastException.message} ")
    Log.e(className, "tryCatch: exception localizedMessage ${lastException.localizedMessage} ")
    Log.e(className, "tryCatch: exception stackTraceToString ${lastException.stackTraceToString()} ")
  }
}

/** Runs [block] with its exceptions logged under this activity's class name. */
fun Activity.runIfActivityAttached(block: () -> Unit) = AppUtils.runIfActivityAttached(this, block)

/** Runs [block] with its exceptions logged under [key] (callers pass their class name). */
fun runOnce(key: String, block: () -> Unit) = AppUtils.runWithExceptionLogging(key, block)

/**
 * Parses the receiver string into an instance of type.
 */
fun <T> String.fromJson(type: Class<T>): T = AppUtils.fromJson(this, type)
