package me.unique.map.unique.data.model

import android.os.Parcelable

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

import sa.b_2

/**
 * count is stored on its own and is never checked against members.size.
 */
@Parcelize
data class GroupDetailMembers (

    @b_2("members")
    val members : ArrayList<GroupMember>,

    @b_2("adminId")
    val adminId: Int,

    @b_2("count")
    val count: Int
):Parcelable
