package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.servers.StubBackend
import java.io.File
import java.io.FileOutputStream

/**
 * The host's part of the start command (see README, `./start`): Robolectric stands in for Android.
 * It starts the stand-in backend on 127.0.0.1, points the app at it (unique.server), launches the
 * manifest's launcher activity as a tap on the icon would (or a named activity of the manifest,
 * with an optional deep link and intent extras), performs the given steps, prints the visible
 * texts and saves a screenshot. It creates none of the app's classes itself.
 *
 * System properties: start.activity, start.data, start.extras (k=v,k=v), start.steps
 * (`tap:id/NAME`, `tap:TEXT`, `type:id/NAME=TEXT`, `back`, `wait:MS`, separated by `;`),
 * start.shot (PNG path, default target/start.png), start.settle (ms of real and looper time let pass
 * after the steps, default 3000).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    companion object {
        @BeforeClass
        @JvmStatic
        fun installHostHandler() {
            // Android's runtime always installs a default uncaught-exception handler before the
            // Application is created; ACRA chains to it.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
            // The backend runs before the Application is created, so the app sees the setting from its start.
            stub = StubBackend().start(Integer.getInteger("start.port", 0))
            System.setProperty("unique.server", stub.url())
            println("stub backend: " + stub.url())
        }

        lateinit var stub: StubBackend

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            stub.stop()
            System.clearProperty("unique.server")
        }

        /** Lets real time and the main looper's clock pass together, so network answers arrive and delayed posts run. */
        fun settle(ms: Long) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun run() {
        run {
            val activity = launch()
            ShadowLooper.idleMainLooper()
            println("== visible texts after launch:")
            visibleTexts(activity.window.decorView).forEach { println("  $it") }
            for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                perform(activity, step)
            }
            settle(Integer.getInteger("start.settle", 3000).toLong())
            val current = currentActivity(activity)
            println("== activity: " + current.javaClass.name)
            println("== visible texts:")
            visibleTexts(current.window.decorView).forEach { println("  $it") }
            screenshot(current, File(System.getProperty("start.shot", "target/start.png")))
        }
    }

    private fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        // As a user who has allowed the app's permissions before: the runner grants what the manifest asks for.
        val requested = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions
        if (requested != null) org.robolectric.Shadows.shadowOf(context).grantPermissions(*requested)
        val named = System.getProperty("start.activity")
        val intent = if (named.isNullOrEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("the manifest has no launcher activity")
        } else {
            Intent().setClassName(context.packageName, if (named.startsWith(".")) context.packageName + named else named)
        }
        System.getProperty("start.data")?.takeIf { it.isNotEmpty() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        System.getProperty("start.extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("== launching " + type.name + (intent.data?.let { " with $it" } ?: ""))
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun currentActivity(first: Activity): Activity {
        val started = org.robolectric.Shadows.shadowOf(first).nextStartedActivity ?: return first
        // A library's own activity (e.g. Dexter's transparent permission request) shows over the app's screen.
        if (!started.component!!.className.startsWith(first.packageName)) return first
        val type = Class.forName(started.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun perform(activity: Activity, step: String) {
        println("== step: $step")
        val root = currentActivity(activity).window.decorView
        when {
            step == "back" -> activity.onBackPressed()
            step.startsWith("wait:") -> settle(step.substring(5).toLong())
            step.startsWith("tap:id/") -> find(root, step.substring(7)).performClick()
            step.startsWith("tap:") -> findText(root, step.substring(4))?.performClick() ?: error("no view shows \"${step.substring(4)}\"")
            step.startsWith("type:id/") -> {
                val (name, text) = step.substring(8).split('=', limit = 2)
                (find(root, name) as EditText).setText(text)
            }
            else -> error("unknown step: $step")
        }
        ShadowLooper.idleMainLooper()
    }

    private fun find(root: View, name: String): View {
        val id = root.resources.getIdentifier(name, "id", root.context.packageName)
        return root.findViewById(id) ?: error("no view with id $name on screen")
    }

    private fun findText(view: View, text: String): View? {
        if (view.isShown && view is TextView && view.text.toString() == text) return clickable(view)
        if (view.isShown && view.contentDescription?.toString() == text) return clickable(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        else if (!view.contentDescription.isNullOrBlank()) out += "[" + view.contentDescription + "]"
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
        return out
    }

    private fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: " + file.absolutePath + " (${width}x$height)")
    }
}
