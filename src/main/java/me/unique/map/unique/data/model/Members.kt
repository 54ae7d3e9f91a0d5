/*
 * Wraps the list of MemberItem found under the JSON key "members".
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Members(
    @SerializedName("members")
    var members: ArrayList<MemberItem>
)
