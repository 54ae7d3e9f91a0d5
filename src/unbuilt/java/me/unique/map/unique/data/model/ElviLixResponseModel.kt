package me.unique.map.unique.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class ElviLixResponseModel(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("long")
    val long: Double,
    @SerializedName("accuracy")
    val accuracy: Double,
    @SerializedName("charge")
    val charge: Int,
) : Parcelable
