package app.util

import android.content.Context
import android.net.Uri
import java.security.MessageDigest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Calendar

/**
 * The server hash key's daily verification key and its expiry: a key saved on another day (or
 * year) than today is expired and is asked for again.
 */
object HashKeyGenerator {

    /** The verification key for [hashKey] today: SHA-256 (hex) of "hashKey:year:day". */
    @JvmStatic
    fun encode(hashKey: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$hashKey:${currentYear()}:${currentDay()}".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    @JvmStatic
    fun currentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    @JvmStatic
    fun year(): Int = currentYear()

    @JvmStatic
    fun day(): Int = currentDay()

    @JvmStatic
    fun isExpiredHashKey(savedYear: Int, savedDay: Int): Boolean =
        savedYear != currentYear() || savedDay != currentDay()

    /** The picked file at [uri] as the multipart file part [name] (null when there is no uri or it can't be read). */
    @JvmStatic
    fun createImagePart(context: Context, name: String, uri: Uri?): MultipartBody.Part? {
        if (uri == null) return null
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        val type = context.contentResolver.getType(uri) ?: "image/*"
        val fileName = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: name
        return MultipartBody.Part.createFormData(name, fileName, bytes.toRequestBody(type.toMediaTypeOrNull()))
    }
}

fun isHashKeyExpired(savedYear: Int, savedDay: Int): Boolean =
    HashKeyGenerator.isExpiredHashKey(savedYear, savedDay)
