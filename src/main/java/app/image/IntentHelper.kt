/*
 * Top-level helpers, exposed to Java as IntentHelper, that build the intents the app launches for
 * picking files, sharing, speech input and store pages. They also open an Instagram profile, play
 * a short sound and keep text files in a private directory. readData and writeData share the
 * directory name "WAY_directory" and UTF-8, so text written by one reads back through the other.
 * The share and store helpers branch on BuildConfig.FLAVOR. Other flavors get empty text or no
 * data.
 */
@file:JvmName("IntentHelper")
package app.image

import app.image.AppUtils.runDelayed
import app.image.AppUtils.runWithExceptionLogging
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.speech.RecognizerIntent
import android.util.Log
import androidx.fragment.app.Fragment
import me.unique.map.unique.BuildConfig
import me.unique.map.unique.R
import me.unique.map.unique.utils.SoundType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

fun createFileChooserIntent(): Intent {
    val intent = Intent()
    val mimetypes = arrayOf("image/*", "application/pdf")
    intent.action = Intent.ACTION_GET_CONTENT
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = "*/*"
    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
    return intent
}

fun createImagePickIntent(): Intent {
    val pickPhoto = Intent(Intent.ACTION_PICK)
    pickPhoto.type = "image/*"
    pickPhoto.putExtra(
        Intent.EXTRA_MIME_TYPES, arrayOf(
            "image/jpeg",
            "image/png"
        )
    )
    return pickPhoto
}

/**
 * Picks a raw resource by SoundType and plays it once without looping. The player is stopped and
 * released 300 ms after start, however long the clip is.
 */
fun playSound(
    fragment: Fragment,
    soundType: SoundType
) {
    runWithExceptionLogging("playSound") {
        val mp = MediaPlayer.create(
            fragment.requireContext(), when (soundType) {
                SoundType.Short -> {
                    R.raw.tone
                }
                SoundType.Long -> {
                    R.raw.melodic_tone
                }
            }
        )
        mp.isLooping = false
        mp.start()
        runDelayed(300, ReleasePlayerAction(mp))
    }
}

/**
 * Returns "" when the file is missing. The bytes are decoded as UTF-8, and the stream is read until
 * read() returns -1.
 */
fun readData(context: Context, filename: String): String {
    val temp = StringBuilder()
    runWithExceptionLogging("readData") {
        // getDir creates the directory when it is absent, so a first read finds no file and
        // returns "".
        val wrapper = ContextWrapper(context.applicationContext)
        val directory = wrapper.getDir("WAY_directory", Context.MODE_PRIVATE)
        val file = File(directory, filename)
        if (file.exists()) {
            var ch: Int
            val fis = FileInputStream(file)
            val reader = InputStreamReader(fis, Charsets.UTF_8)
            ch = reader.read()
            while (ch != -1) {
                // read() yields one UTF-16 unit at a time, so a character outside the BMP arrives
                // as two reads appended in order.
                temp.append(ch.toChar())
                ch = reader.read()
            }
            // Closing the reader also closes fis beneath it.
            reader.close()
        }
    }
    return temp.toString()
}

/**
 * First tries the Instagram app with the _u path. If no activity handles it, opens the web page
 * instead, and a failure there is only logged. For profile "abc" the two URIs are
 * instagram.com/_u/abc and instagram.com/abc.
 */
fun openInstagramProfile(activity: Activity, profile_uri: String) {
    val str = "https://instagram.com/_u/$profile_uri"
    val uri = Uri.parse(str)
    val likeIng = Intent(Intent.ACTION_VIEW, uri)
    likeIng.setPackage("com.instagram.android")
    try {
        activity.startActivity(likeIng)
    } catch (e: ActivityNotFoundException) {
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://instagram.com/$profile_uri")
                )
            )
        } catch (je: Exception) {
            Log.i("TAG", "setInstagram: ")
        }
    }
}

/**
 * The first line of each text has no indent, so trimIndent leaves the spacing unchanged, including
 * the space before the link.
 */
fun createShareAppIntent(): Intent {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, "مسیریاب وی")
    intent.putExtra(
        Intent.EXTRA_TEXT,
        when (BuildConfig.FLAVOR) {
            "bazaar" -> (
                    ("مسیریاب وی \n لینک دانلود مسیریاب و مکان یاب وی\n" +
                            "\n" +
                            " https://cafebazaar.ir/app/me.unique.map.unique").trimIndent())
            "myket" -> ("مسیریاب وی \n لینک دانلود مسیریاب و مکان یاب وی\n" +
                    "\n" +
                    " https://myket.ir/app/me.unique.map.unique").trimIndent()
            else -> ""
        }
    )
    return intent
}

fun createShareLocationIntent(url: String): Intent {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, "مکان")
    intent.putExtra(Intent.EXTRA_TEXT, "سلام ، پیشنهاد میکنم این مکان رو ببینید  \n $url")

    return intent
}

/**
 * Free-form recognition with the language tag "fa" and a fixed prompt.
 */
fun createSpeechIntent(): Intent {
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    intent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
    )
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa")
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "صحبت کنید")
    return intent
}

/**
 * bazaar sets both a details URI and the store package. myket sets only the URI. Other flavors
 * return ACTION_VIEW with no data.
 */
fun createStoreIntent(): Intent {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    when (BuildConfig.FLAVOR) {
        "bazaar" -> {
            intent.data = Uri.parse("bazaar://details?id=me.unique.map.unique")
            intent.setPackage("com.farsitel.bazaar")
        }
        "myket" -> {
            intent.data = Uri.parse("myket://details?id=me.unique.map.unique")
        }
    }
    return intent
}

/**
 * Replaces any existing file with the whole text encoded as UTF-8. For example, "é" is written as
 * two bytes, and readData reads it back as one character.
 */
fun writeData(context: Context, filename: String, text: String) {
    runWithExceptionLogging("writeData") {
        val wrapper = ContextWrapper(context.applicationContext)
        val directory = wrapper.getDir("WAY_directory", Context.MODE_PRIVATE)

        val file = File(directory, filename)

        if (file.exists()) {
            file.delete()
        }
        val outputStream: FileOutputStream?

        outputStream = FileOutputStream(file)

        //convert string to bytearray
        val bytes: ByteArray = text.toByteArray(Charsets.UTF_8)
        outputStream.write(bytes)
        outputStream.flush()
        outputStream.close()
    }
}
