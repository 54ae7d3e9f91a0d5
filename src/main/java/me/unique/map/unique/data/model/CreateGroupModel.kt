package me.unique.map.unique.data.model

import sa.b_2

/**
 * Read from the "data" field of CreateGroupResponse; groupId is non-nullable.
 */
data class CreateGroupModel(

    @b_2("groupId")
    val groupId: Int
)
