package me.unique.map.unique.data.model

import android.os.Parcelable

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * count is stored on its own and is never checked against members.size.
 */
@Parcelize
data class GroupDetailMembers (

    @SerializedName("members")
    val members : ArrayList<GroupMember>,

    @SerializedName("adminId")
    val adminId: Int,

    @SerializedName("count")
    val count: Int
):Parcelable
