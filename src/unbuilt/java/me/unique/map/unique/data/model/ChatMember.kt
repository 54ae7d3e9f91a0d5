package me.unique.map.unique.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Unlike ChatGroup and ChatMessage, this uses Parcelable rather than java.io.Serializable.
 */
@Parcelize
data class ChatMember(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("photo") val photo: String?
) : Parcelable
