/*
 * Turns a navigation Bundle into an immutable argument object. fromBundle checks each key by
 * presence and throws IllegalArgumentException as soon as a required key is absent. Optional keys
 * fall back to 0, 0 and false. The data class itself only carries the values.
 */
package telnoren

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import me.unique.map.unique.data.model.PlaceSearchModel
import java.io.Serializable

/**
 * Navigation arguments of TelnoRenFragment.
 * Required arguments: cat_title, search_text, group_tags and places.
 * Optional arguments: single_cat_id, cat_id_widget and favorite.
 */
data class TelnoRenFragmentArgs(
    val catTitle: String?,
    val searchText: String?,
    val groupTags: String?,
    val places: PlaceSearchModel?,
    val singleCatId: Int = 0,
    val catIdWidget: Int = 0,
    val favorite: Boolean = false
) : NavArgs {
    companion object {
        /** Rebuilds [TelnoRenFragmentArgs] from a navigation [Bundle]. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TelnoRenFragmentArgs {
            // Set before any read so that the parcelled places value can be resolved to the app's
            // PlaceSearchModel class when the Bundle is unparcelled.
            bundle.setClassLoader(TelnoRenFragmentArgs::class.java.classLoader)
            val catTitle: String?
            if (bundle.containsKey("cat_title")) {
                // A key that is present but holds null gives a null title, which is accepted; only
                // an absent key throws.
                catTitle = bundle.getString("cat_title")
            } else {
                throw IllegalArgumentException("Required argument \"cat_title\" is missing and does not have an android:defaultValue")
            }
            // Named arguments are evaluated in source order, so a Bundle missing both search_text
            // and places reports search_text first.
            return TelnoRenFragmentArgs(
                catTitle = catTitle,
                singleCatId = if (bundle.containsKey("single_cat_id")) bundle.getInt("single_cat_id") else 0,
                catIdWidget = if (bundle.containsKey("cat_id_widget")) bundle.getInt("cat_id_widget") else 0,
                searchText = if (bundle.containsKey("search_text")) bundle.getString("search_text") else {
                    throw IllegalArgumentException("Required argument \"search_text\" is missing and does not have an android:defaultValue")
                },
                groupTags = if (bundle.containsKey("group_tags")) bundle.getString("group_tags") else {
                    throw IllegalArgumentException("Required argument \"group_tags\" is missing and does not have an android:defaultValue")
                },

               places = if (bundle.containsKey("places")) {
                        // This test depends only on the class, never on the Bundle, so its result
                        // is the same for every call.
                        if (Parcelable::class.java.isAssignableFrom(PlaceSearchModel::class.java) ||
                            Serializable::class.java.isAssignableFrom(PlaceSearchModel::class.java)
                        ) {

                            // The cast to a nullable type lets a stored null through; a value of
                            // any other type throws ClassCastException.
                            @Suppress("UNCHECKED_CAST")
                            bundle["places"] as PlaceSearchModel?
                        } else {
                            throw UnsupportedOperationException(
                                PlaceSearchModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"places\" is missing and does not have an android:defaultValue")
                    },
                favorite = if (bundle.containsKey("favorite")) bundle.getBoolean("favorite") else false

            )
        }
    }

}
