package me.unique.map.unique.data.model

import sa.b_2
import java.util.ArrayList

/**
 * members is a var, so the whole list can be replaced after construction.
 */
data class Members(
    @b_2("members")
    var members: ArrayList<MemberItem>
)
