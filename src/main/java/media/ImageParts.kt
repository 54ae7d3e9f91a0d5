package media

import android.content.Context
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The picked image [uri] as the multipart file part [name] of an upload. */
fun createImageFile(context: Context, name: String, uri: Uri?): MultipartBody.Part {
    val resolver = context.contentResolver
    val bytes = resolver.openInputStream(uri!!)!!.use { it.readBytes() }
    val type = (resolver.getType(uri) ?: "image/*").toMediaTypeOrNull()
    return MultipartBody.Part.createFormData(name, uri.lastPathSegment ?: name, bytes.toRequestBody(type))
}
