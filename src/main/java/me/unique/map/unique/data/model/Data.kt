package me.unique.map.unique.data.model

/**
 * root may be empty, and T is unconstrained, so any element type fits.
 * The movie fields are what MovieData's list items carry and ObservableMovieListMapper copies.
 */
data class Data<T>(
    val root: List<T>
) {
    var id: Int? = null
    var title: String? = null
    var poster: String? = null
    var year: String? = null
    var country: String? = null
    var genres: List<String>? = null
    var images: List<String>? = null
}
