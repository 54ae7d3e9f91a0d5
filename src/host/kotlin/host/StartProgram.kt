package host

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.BaseColumns
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URLConnection
import java.util.concurrent.TimeUnit

/**
 * The host's part of the start command (see README, `./start`): Robolectric stands in for Android.
 * It starts the stand-in backend on 127.0.0.1, points the app at it (unique.server), launches the
 * manifest's launcher activity as a tap on the icon would (or a named activity of the manifest,
 * with an optional deep link and intent extras), performs the given steps, prints the visible
 * texts and saves a screenshot. It creates none of the app's classes itself beyond what Android
 * would: the activities the app starts (its own, from the manifest; results go back to the caller),
 * the services of its manifest that it starts or binds ([HostContextImpl]); it answers permission
 * prompts as a user who accepts them, hands location fixes to the LocationManager as a device does, and
 * answers the system's image picker with a file as the gallery would ([HostGallery]).
 *
 * System properties: start.activity, start.data, start.extras (k=v,k=v), start.steps
 * (`tap:id/NAME[#N]`, `tap:TEXT`, `type:id/NAME[#N]=TEXT`, `code:id/NAME=ADDRESS`, `back`, `wait:MS`,
 * `fix:LAT,LON[,ACCURACY]`, `pick:FILE`, `print`, separated by `;`), start.shot (PNG path, default target/start.png), start.settle (ms of real and
 * looper time let pass after the steps, default 3000).
 * Taps, typing and the printed texts reach every shown window (dialogs, bottom sheets, popups, the
 * activities), topmost first; the shown windows are drawn after each step and while time passes, as a device's frames.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostContextImpl::class])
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
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's activities, bottom first, as the system's task holds them (with the request code each was started for). */
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Int>>()
    private val top: Activity get() = stack.last().first.get()
    private val answered = HashSet<Any>()
    /** Windows of finished activities, which the system takes away. */
    private val gone = HashSet<View>()
    private var lastToast: Any? = null
    private var lastFix: Location? = null
    /** The open system image picker: the activity that started it and its intent. */
    private var picker: Pair<Activity, Intent>? = null
    private val gallery by lazy { Robolectric.setupContentProvider(HostGallery::class.java, MediaStore.AUTHORITY) }

    /** Lets real time and the main looper's clock pass together, so network answers arrive and delayed posts run. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            system()
            frame()
            Thread.sleep(50)
        }
        idle()
    }

    private fun idle() {
        ShadowLooper.idleMainLooper()
        system()
    }

    @Test
    fun run() {
        launch()
        idle()
        printScreen("after launch")
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            try {
                perform(step)
            } catch (e: Throwable) {
                printScreen("when the step failed")
                throw e
            }
        }
        settle(Integer.getInteger("start.settle", 3000).toLong())
        println("== activity: " + top.javaClass.name)
        HostContextImpl.running().takeIf { it.isNotEmpty() }?.let { println("== services: " + it.joinToString(", ")) }
        printScreen("")
        screenshot(File(System.getProperty("start.shot", "target/start.png")))
    }

    private fun launch() {
        // As a user who has allowed the app's permissions before: the runner grants what the manifest asks for.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        if (requested != null) shadowOf(app).grantPermissions(*requested)
        // As a device's media framework plays the app's clips: Robolectric's MediaPlayer is told every data source exists.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val named = System.getProperty("start.activity")
        val intent = if (named.isNullOrEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest has no launcher activity")
        } else {
            Intent().setClassName(app.packageName, if (named.startsWith(".")) app.packageName + named else named)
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
        stack += Robolectric.buildActivity(type, intent).setup() to -1
    }

    /** The system's part after each looper turn: activities started or finished, permission prompts, stopped services. */
    private fun system() {
        for (round in 0 until 10) {
            var changed = false
            while (true) {
                val intent = shadowOf(app).nextStartedActivity ?: break
                val requestCode = shadowOf(top).nextStartedActivityForResult?.requestCode ?: -1
                changed = true
                val info = ownActivity(intent)
                if (info == null) {
                    println("== leaves the app (not an activity of the manifest): $intent")
                    // An image picker (the gallery, or the chooser over it) waits for a `pick:FILE` step.
                    val asked = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) else intent
                    if ((asked?.action == Intent.ACTION_PICK || asked?.action == Intent.ACTION_GET_CONTENT) &&
                        (listOfNotNull(asked.type) + (asked.getStringArrayExtra(Intent.EXTRA_MIME_TYPES) ?: emptyArray())).any { it.startsWith("image/") }) {
                        picker = top to intent
                        println("== the system's image picker is open (answer it with pick:FILE)")
                    }
                    continue
                }
                val below = stack.last().first
                println("== activity started: " + info)
                below.pause()
                stack += Robolectric.buildActivity(Class.forName(info).asSubclass(Activity::class.java), intent).setup() to requestCode
                below.stop()
            }
            for (i in stack.indices.reversed()) {
                val (controller, requestCode) = stack[i]
                val finished = controller.get()
                if (!finished.isFinishing || finished.window.decorView in gone) continue
                changed = true
                println("== activity finished: " + finished.javaClass.name)
                gone += finished.window.decorView
                if (stack.size == 1) { println("== the app's last activity finished"); continue }
                stack.removeAt(i)
                if (i == stack.size) {
                    val below = stack.last().first
                    if (requestCode >= 0) shadowOf(below.get()).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
                    below.restart().resume()
                }
                controller.pause().stop().destroy()
                // As the system does after onDestroy: the windows the activity left (its dialogs) are taken away.
                params(finished.window.decorView)?.token?.let { WindowManagerGlobal.getInstance().closeAll(it, finished.javaClass.name, "Activity") }
            }
            // A permission prompt, answered as a user who accepts it.
            for ((controller, _) in stack) {
                val request = shadowOf(controller.get()).lastRequestedPermission ?: continue
                if (!answered.add(request)) continue
                changed = true
                println("== permission prompt accepted: " + request.requestedPermissions.joinToString())
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
            HostContextImpl.reapStoppedSelf()
            if (!changed) return
            ShadowLooper.idleMainLooper()
        }
    }

    /** The class name of the manifest activity [intent] starts, or null when it leaves the app. */
    private fun ownActivity(intent: Intent): String? {
        val info = intent.component?.let {
            try { app.packageManager.getActivityInfo(it, 0) } catch (e: PackageManager.NameNotFoundException) { null }
        } ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
        return info?.takeIf { it.packageName == app.packageName }?.name
    }

    private fun perform(step: String) {
        println("== step: $step")
        when {
            step == "back" -> back()
            step == "print" -> printScreen("now")
            step.startsWith("wait:") -> settle(step.substring(5).toLong())
            step.startsWith("fix:") -> fix(step.substring(4))
            step.startsWith("pick:") -> pick(File(step.substring(5)))
            step.startsWith("tap:id/") -> tap(find(step.substring(7)) ?: error("no shown view with id ${step.substring(7)}"))
            step.startsWith("tap:") -> tap(findText(step.substring(4)) ?: error("no view shows \"${step.substring(4)}\""))
            step.startsWith("type:id/") -> {
                val (name, text) = step.substring(8).split('=', limit = 2)
                val field = find(name) as? EditText ?: error("no shown text field with id $name")
                field.requestFocus()
                field.setText(text)
            }
            step.startsWith("code:id/") -> {
                val (name, address) = step.substring(8).split('=', limit = 2)
                val code = stub.store().code(address) ?: error("the stand-in backend has sent no code to $address")
                var field = find(name) as? EditText ?: error("no shown text field with id $name")
                println("== code sent to $address: $code")
                field.requestFocus()
                // A digit at a time into the focused field, as a keyboard types it; a form of boxes moves the focus on.
                for (digit in code) {
                    val focused = field.isFocused
                    field.onCreateInputConnection(EditorInfo())!!.commitText(digit.toString(), 1)
                    idle()
                    if (focused) field = field.rootView.findFocus() as? EditText ?: field
                }
            }
            else -> error("unknown step: $step")
        }
        idle()
        frame()
        printToast()
    }

    // ---- windows

    /**
     * The shown windows' root views, topmost first (WindowManagerGlobal adds each window above the earlier ones):
     * the top activity's window and those above it; the system hides the stopped activities below with their dialogs.
     * The top activity's dialogs shown in its onCreate were added before its own window: the window manager puts an
     * activity's windows (those of its token) above it.
     */
    private fun windows(): List<View> {
        val all = WindowManagerGlobal.getInstance().windowViews.filter { it.isAttachedToWindow && it.isShown && it !in gone }
        val decor = top.window.decorView
        val at = all.indexOf(decor)
        if (at < 0) return all.reversed()
        val token = params(decor)?.token
        val early = if (token == null) emptyList() else all.take(at).filter { params(it)?.token == token }
        return (listOf(decor) + early + all.drop(at + 1)).reversed()
    }

    private fun params(window: View) = window.layoutParams as? WindowManager.LayoutParams

    private fun label(window: View): String {
        stack.firstOrNull { it.first.get().window.decorView === window }?.let { return "activity " + it.first.get().javaClass.simpleName }
        ShadowDialog.getShownDialogs().firstOrNull { it.window?.decorView === window }?.let { return "dialog " + it.javaClass.simpleName }
        val type = params(window)?.type ?: 0
        return if (type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW) "popup" else "window " + params(window)?.title
    }

    /** Whether [window] takes every touch (a dialog, an activity): a finger can't reach the windows below it. */
    private fun takesAllTouches(window: View): Boolean {
        val flags = params(window)?.flags ?: return true
        return flags and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
    }

    private fun tap(view: View) {
        val shown = windows()
        val window = view.rootView
        val above = shown.takeWhile { it !== window }.firstOrNull { takesAllTouches(it) }
        if (above != null) error("the view lies under the ${label(above)}, which takes the touch (press back or tap inside it)")
        // A finger on a view that doesn't take clicks itself lands on the clickable view inside it (a compound
        // button's own button), else on the clickable view holding it; on a list (AdapterView) it clicks the row's item.
        val target = if (view.isClickable) view else clickableInside(view) ?: clickable(view)
        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent === target }
        if (target is AdapterView<*> && row != null) target.getPositionForView(row).let { target.performItemClick(row, it, target.getItemIdAtPosition(it)) }
        else touch(if (view.isClickable) view else clickableInside(view) ?: view)
    }

    /**
     * A finger's touch: the view is scrolled into sight (its scrolling parents bring it on screen), then a touch goes
     * down and up at the centre of its shown part through its window's root, so whatever lies there on top takes it.
     */
    private fun touch(view: View) {
        val name = runCatching { "id/" + app.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        if (view.width <= 0 || view.height <= 0) error("the view $name has no size (${view.width}x${view.height}): a finger can't touch it")
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        val shown = Rect()
        if (!view.getGlobalVisibleRect(shown)) error("the view $name lies out of sight (its window or a parent doesn't show it)")
        val (x, y) = shown.exactCenterX() to shown.exactCenterY()
        val down = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS) // the finger rests on the glass a moment
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // A finger's next touch comes later than a double tap's second one: a single tap is confirmed (a map's tap).
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout().toLong(), TimeUnit.MILLISECONDS)
    }

    private fun back() {
        val window = windows().firstOrNull()
        if (window == null || stack.any { it.first.get().window.decorView === window }) {
            top.onBackPressed()
        } else {
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
    }

    /** The shown view with the id, topmost window first, in the order of the view tree; `NAME#N` is the N-th such view (from 1). */
    private fun find(spec: String): View? {
        val name = spec.substringBefore('#')
        val nth = spec.substringAfter('#', "1").toInt()
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        if (id == 0) error("the app has no id $name")
        val found = mutableListOf<View>()
        for (window in windows()) findId(window, id, found)
        return found.getOrNull(nth - 1)
    }

    private fun findId(view: View, id: Int, out: MutableList<View>) {
        if (!view.isShown) return
        if (view.id == id) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) findId(view.getChildAt(i), id, out)
    }

    private fun findText(text: String): View? {
        for (window in windows()) findText(window, text)?.let { return it }
        return null
    }

    private fun findText(view: View, text: String): View? {
        if (view.isShown && view is TextView && view.text.toString() == text) return view
        if (view.isShown && view.contentDescription?.toString() == text) return clickable(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun clickableInside(view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (!child.isShown) continue
            if (child.isClickable) return child
            clickableInside(child)?.let { return it }
        }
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

    private fun printScreen(title: String) {
        printToast()
        println("== visible texts" + (if (title.isEmpty()) "" else " $title") + ":")
        for (window in windows()) {
            println("  -- " + label(window))
            visibleTexts(window).forEach { println("  $it") }
        }
    }

    private fun printToast() {
        val toast = ShadowToast.getLatestToast() ?: return
        if (toast === lastToast) return
        lastToast = toast
        println("== toast: " + (ShadowToast.getTextOfLatestToast() ?: toast.view?.let { visibleTexts(it).joinToString(" / ") }))
    }

    /** The user picks [file] in the open picker: the gallery hands back its content URI, and the result goes to the caller. */
    private fun pick(file: File) {
        val (caller, intent) = picker ?: error("no system image picker is open")
        if (!file.isFile) error("no file $file")
        picker = null
        val uri = gallery.add(file.absoluteFile)
        println("== picked: $file as $uri")
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    // ---- location

    /** A fix as a device's GPS gives it: position, accuracy, times, and bearing and speed from the previous fix. */
    private fun fix(spec: String) {
        val parts = spec.split(',').map { it.trim().toDouble() }
        require(parts.size in 2..3) { "fix:LAT,LON[,ACCURACY]" }
        val manager = app.getSystemService(LocationManager::class.java)
        val shadow = shadowOf(manager)
        shadow.setLocationEnabled(true)
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER)
        providers.forEach { shadow.setProviderEnabled(it, true) }
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = parts[0]
            longitude = parts[1]
            accuracy = parts.getOrNull(2)?.toFloat() ?: 5f
            time = ShadowSystem.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            lastFix?.let { previous ->
                if (previous.distanceTo(this) > 0) bearing = previous.bearingTo(this)
                val seconds = (elapsedRealtimeNanos - previous.elapsedRealtimeNanos) / 1e9
                if (seconds > 0) speed = (previous.distanceTo(this) / seconds).toFloat()
            }
        }
        lastFix = location
        shadow.simulateLocation(location)
        // The network and fused providers report the same place when the app listens to them.
        for (provider in providers.drop(1)) {
            if (shadow.getLocationRequests(provider).isNotEmpty()) shadow.simulateLocation(Location(location).apply { this.provider = provider })
        }
        println("== fix given: ${location.latitude},${location.longitude} ±${location.accuracy} m" +
            (if (location.hasBearing()) " bearing ${location.bearing.toInt()}°" else "") +
            (if (location.hasSpeed()) " speed ${"%.1f".format(location.speed)} m/s" else "") +
            "; listening: " + providers.filter { shadow.getLocationRequests(it).isNotEmpty() }.joinToString().ifEmpty { "none" })
    }

    // ---- frames and screenshot

    private var screen: Bitmap? = null

    /**
     * One frame: the shown windows drawn bottom-up where they lie, each dimming what is below when its flags ask
     * for it. As on a device, what moves while drawn (a drawer sliding open, a scroller settling) moves frame by frame.
     */
    private fun frame(): Bitmap {
        val root = top.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = screen?.takeIf { it.width == width && it.height == height } ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        screen = bitmap
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        for (window in windows().reversed()) {
            val params = params(window)
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // Where the window manager puts a window smaller than the screen: its gravity and offsets.
            val at = Rect()
            if (params == null || stack.any { it.first.get().window.decorView === window }) at.set(0, 0, width, height)
            else Gravity.apply(params.gravity.takeIf { it != 0 } ?: (Gravity.TOP or Gravity.START), window.width, window.height,
                Rect(0, 0, width, height), params.x, params.y, at, window.layoutDirection)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    private fun screenshot(file: File) {
        val bitmap = frame()
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: " + file.absolutePath + " (${bitmap.width}x${bitmap.height})")
    }
}

/** The gallery's side of a pick (the host's media provider): each picked file under content://media/external/images/media/N. */
class HostGallery : ContentProvider() {
    private val files = mutableListOf<File>()

    fun add(file: File): Uri {
        files += file
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size.toLong())
    }

    private fun file(uri: Uri) = files.getOrNull(ContentUris.parseId(uri).toInt() - 1) ?: throw FileNotFoundException(uri.toString())

    override fun onCreate() = true

    override fun getType(uri: Uri): String = URLConnection.guessContentTypeFromName(file(uri).name) ?: "image/jpeg"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    /** The media columns a gallery answers (others are null). */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val file = file(uri)
        val values = mapOf(BaseColumns._ID to ContentUris.parseId(uri), MediaStore.MediaColumns.DATA to file.path,
            MediaStore.MediaColumns.DISPLAY_NAME to file.name, MediaStore.MediaColumns.MIME_TYPE to getType(uri),
            MediaStore.MediaColumns.SIZE to file.length(), MediaStore.MediaColumns.ORIENTATION to 0)
        val columns = projection ?: values.keys.toTypedArray()
        return MatrixCursor(columns).apply { addRow(columns.map { values[it] }) }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
