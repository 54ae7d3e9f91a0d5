package me.unique.map.unique.data.model

import sa.b_2

data class UploadImageResponse(
    @b_2("status") val status: String,
    @b_2("message") val message: String,
    @b_2("data") val data: Data?
) {
    /**
     * Both data and photo are nullable, so check each before using the photo.
     */
    data class Data(
        @b_2("photo") val photo: String?
    )
}
