package me.unique.map.unique.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String,
    @SerializedName("parent_id") var parent_id: Int?,
    @SerializedName("appIcon") var iconUrl: String?,
    @SerializedName("status") var status: Int
) : Parcelable
