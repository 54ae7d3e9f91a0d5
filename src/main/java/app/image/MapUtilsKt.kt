/*
 * Builds a circular member marker image. loadCircularPhoto downloads the photo URL, decodes it
 * downsampled, crops it to a bordered circle, saves it as a PNG through saveImageToInternalStorage
 * and reads it back with uriToDrawable. The save and reload steps run under
 * AppUtils.runWithExceptionLogging, so their failures are logged rather than thrown. The remaining
 * functions map route maneuver names to icons, format a bounding-box string and detach a view
 * tree.
 */
package app.image

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import me.unique.map.unique.R
import org.osmdroid.util.GeoPoint
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.min

/**
 * osmdroid GeoPoint takes latitude first, then longitude.
 */
val defaultCenter = GeoPoint(
    32.49208870, 52.14080990
)

fun loadCircularPhoto(context: Context, photo: String, memberId: String): Drawable? {
    var bitmap: Bitmap? = null
    var way: Drawable? = null
    var path: Uri? = null
    var connection: HttpURLConnection? = null
    // Permitting everything in the calling thread's policy lets the blocking download below run
    // even on the main thread. The policy stays changed after this function returns.
    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
    try {
        val url = URL(photo)
        connection = url
            .openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        // The whole body is kept in memory so it can be decoded twice: once for bounds and once
        // for pixels.
        val bytes = connection.inputStream.use { it.readBytes() }

        val options = BitmapFactory.Options().apply {
            inMutable = true
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        val reqWidth = 50
        val reqHeight = 50
        options.inSampleSize =
            if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
                val halfHeight: Int = options.outHeight / 2
                val halfWidth: Int = options.outWidth / 2
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                var inSampleSize = 1
                // For a 400x300 photo the halves are 200x150. The factor doubles from 1 to 2 to 4
                // and stops when 150/4 falls below 50, so the image decodes at 100x75.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
                inSampleSize
            } else {
                1
            }
        options.inJustDecodeBounds = false
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    } catch (e: Exception) {
    } finally {
        connection?.disconnect()
    }
    // Any download or decode failure leaves bitmap null, which skips both blocks, so the function
    // returns null.
    if (bitmap != null) {
        val shortestDimension = min(bitmap.width, bitmap.height)
        val circuledBitmap = Bitmap.createBitmap(
            shortestDimension,
            shortestDimension,
            Bitmap.Config.ARGB_8888
        )
        val canvas = circuledBitmap?.let { Canvas(it) }
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, shortestDimension, shortestDimension)
        val rectF = RectF(rect)
        canvas?.drawOval(rectF, paint)

        // SRC_IN keeps the photo's pixels only where the oval was already drawn, which gives the
        // circular crop.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Continuing the 100x75 example, the canvas is 75x75 and left is (75-100)/2 = -12. The
        // image is centred and its sides fall off the canvas.
        val left = ((shortestDimension - bitmap.width) / 2).toFloat()
        val top = ((shortestDimension - bitmap.height) / 2).toFloat()
        canvas?.drawBitmap(bitmap, left, top, paint)

        // draw boarder here
        bitmap.recycle()
        paint.color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        paint.style = Paint.Style.STROKE
        // The stroke is centred on the canvas edge, so only the inner half of its 20 px width is
        // visible.
        paint.strokeWidth = 20f
        paint.shader = null
        canvas?.drawRoundRect(rectF, bitmap.width / 2f, bitmap.width / 2f, paint)

        bitmap = circuledBitmap
    }
    if (bitmap != null) {
        // The file name depends only on memberId, so each new photo for a member overwrites the
        // previous file.
        path = saveImageToInternalStorage(context, bitmap, "userWay_$memberId")
        way = uriToDrawable(context, path)
    }
    return way
}

/**
 * Starts from the bg_ic_main drawable and replaces it with the decoded file. An exception keeps
 * that fallback, but a stream that opens and cannot be decoded gives null.
 */
fun uriToDrawable(context: Context, uri: Uri): Drawable? {
    var drawable: Drawable? = null
    val resources = context.resources
    val theme = null
    drawable = ResourcesCompat.getDrawable(resources, R.drawable.bg_ic_main, theme)
    AppUtils.runWithExceptionLogging("uriToDrawable") {
        val input = context.contentResolver.openInputStream(uri)
        val createDrawable = Drawable.createFromStream(input, uri.toString())
        input?.close()
        drawable = createDrawable
    }
    return drawable
}

fun saveImageToInternalStorage(context: Context, bitmap: Bitmap?, imageName: String): Uri {
    val cw = ContextWrapper(context.applicationContext)
    // getDir creates the private directory if it is missing. An existing file with the same name
    // is deleted before rewriting.
    val directory = cw.getDir("WAY_directory", Context.MODE_PRIVATE)

    val mypath = File(directory, "$imageName.png")
    AppUtils.runWithExceptionLogging("saveImageToInternalStorage") {
        if (mypath.exists()) {
            mypath.delete()
        }
        val maxSize = context.resources.getDimension(R.dimen._100sdp).toInt()
        val fos = FileOutputStream(mypath)
        val finalImage: Bitmap? = bitmap?.let {
            val width = it.width
            val height = it.height
            val ratio: Float = width.toFloat() / height
            if (maxSize > 0 && maxSize > 0) {
                val scaledHeight: Int
                val scaledWidth: Int
                // maxSize / maxSize is 1, so this compares the aspect ratio with 1: a tall image
                // gets height maxSize, and a wide or square one gets width maxSize. With maxSize
                // 200, a 100x50 bitmap (ratio 2) becomes 200x100, so small images are scaled up.
                if (maxSize.toFloat() / maxSize > ratio) {
                    scaledHeight = maxSize
                    scaledWidth = (scaledHeight * ratio).toInt()
                } else {
                    scaledWidth = maxSize
                    scaledHeight = (scaledWidth / ratio).toInt()
                }
                Bitmap.createScaledBitmap(it, scaledWidth, scaledHeight, true)
            } else {
                null
            }
        }
        Log.i("TAG", "saveImageToInternalStorage: max " + maxSize)
        // Use the compress method on the BitMap object to write image to the OutputStream
        finalImage?.compress(Bitmap.CompressFormat.PNG, 80, fos)
        fos.flush()
        fos.close()
    }
    // The Uri is returned whether or not the write succeeded.
    return Uri.fromFile(mypath)
}

fun getTurnIconRes(it: String): Int {
    // Any unlisted maneuver, including an empty string, falls back to the keep-going icon.
    val resId = when (it) {
        "straight" -> R.drawable.ins_keep_going
        "slight-left" -> R.drawable.ins_turn_slight_left
        "sharp-left" -> R.drawable.ins_turn_sharp_left
        "left" -> R.drawable.ins_turn_left
        "uturn" -> R.drawable.ins_uturn
        "right" -> R.drawable.ins_turn_right
        "slight-right" -> R.drawable.ins_turn_slight_right
        "sharp-right" -> R.drawable.ins_turn_sharp_right
        "arrive" -> R.drawable.ic_marker_nav
        "exit-rotary" -> R.drawable.ins_round_square
        else -> R.drawable.ins_keep_going
    }
    return resId
}

fun buildBoundingBox(latitude: Double, longitude: Double, radius: Float): String {
    // radius is applied in coordinate units to both values, giving max lat, max lon, min lat, min
    // lon. For example, 32, 52 and 0.5 give "32.5,52.5,31.5,51.5".
    return "${latitude + radius},${longitude + radius},${latitude - radius},${longitude - radius}"
}

fun recycleViewTree(v: View) {
    // Clearing the background callback drops the drawable's reference back to the view.
    v.background?.callback = null
    (v as? ViewGroup)
        ?.takeIf { it !is AdapterView<*> }
        ?.also { vg ->
            for (i in 0 until vg.childCount) {
                // AdapterView is skipped because its removeAllViews throws. Children are processed
                // before their parent removes them.
                recycleViewTree(vg.getChildAt(i))
            }
            vg.removeAllViews()
        }
}
