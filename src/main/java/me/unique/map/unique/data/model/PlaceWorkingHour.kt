package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * Opening and closing times of a place as display text, Saturday to Friday. Thursday and Friday
 * carry a closed flag (1 = closed all day).
 */
data class PlaceWorkingHour(
    @SerializedName("saturday_opening") var saturday_opening: String?,
    @SerializedName("saturday_closing") var saturday_closing: String?,
    @SerializedName("sunday_opening") var sunday_opening: String?,
    @SerializedName("sunday_closing") var sunday_closing: String?,
    @SerializedName("monday_opening") var monday_opening: String?,
    @SerializedName("monday_closing") var monday_closing: String?,
    @SerializedName("tuesday_opening") var tuesday_opening: String?,
    @SerializedName("tuesday_closing") var tuesday_closing: String?,
    @SerializedName("wednesday_opening") var wednesday_opening: String?,
    @SerializedName("wednesday_closing") var wednesday_closing: String?,
    @SerializedName("thursday_opening") var thursday_opening: String?,
    @SerializedName("thursday_closing") var thursday_closing: String?,
    @SerializedName("is_thursday_closed") var is_thursday_closed: Int?,
    @SerializedName("friday_opening") var friday_opening: String?,
    @SerializedName("friday_closing") var friday_closing: String?,
    @SerializedName("is_friday_closed") var is_friday_closed: Int?
)
