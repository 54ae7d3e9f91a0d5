package me.unique.map.unique.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import sa.b_2

@Parcelize
data class ElviLixResponseModel(
    @b_2("userId")
    val userId: Int,
    @b_2("lat")
    val lat: Double,
    @b_2("long")
    val long: Double,
    @b_2("accuracy")
    val accuracy: Double,
    @b_2("charge")
    val charge: Int,
) : Parcelable
