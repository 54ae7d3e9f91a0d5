package me.unique.map.unique.data.model

import sa.b_2

/**
 * The trails property is tagged "memberTrails" under b_2, not "trails".
 */
data class TrailCategories(
        @b_2("id")
        val id:Int,
        @b_2("status")
        val status:Int,
        @b_2("title")
        val title:String,

        @b_2("memberTrails")
        val trails: List<Trail>
)
