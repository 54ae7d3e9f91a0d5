package me.unique.map.unique.data.model

import sa.b_2

/**
 * groupData is nullable, so callers must handle a missing data block whatever status holds.
 */
data class GroupMembersResponse(
    @b_2("status") val status: Int,
    @b_2("message") val message: String,
    @b_2("data") val groupData: GroupDetailMembers?
)
