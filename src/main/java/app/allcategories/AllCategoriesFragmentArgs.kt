package app.allcategories

import android.os.Bundle
import androidx.navigation.NavArgs
import me.unique.map.unique.data.model.CategoryModel

data class AllCategoriesFragmentArgs(
    val cats: Array<CategoryModel>?,
    val tags: String?,
    val titleCat: String,
    val parentId: Int
) : NavArgs {

    /**
     * Compares the categories array by reference and the other values by equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as AllCategoriesFragmentArgs

        if (cats != other.cats) return false
        if (tags != other.tags) return false
        if (titleCat != other.titleCat) return false
        if (parentId != other.parentId) return false

        return true
    }

    /**
     * Returns a hash code built from the categories' contents and the other values.
     */
    override fun hashCode(): Int {
        // Each step is result * 31 plus the next field's hash. Null cats and null tags each
        // contribute 0.
        var result = cats.contentHashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + titleCat.hashCode()
        result = 31 * result + parentId
        return result
    }

    override fun toString(): String =
        "AllCategoriesFragmentArgs(cats=${cats.contentToString()}, tags=$tags, titleCat=$titleCat, parentId=$parentId)"

    companion object {
        /**
         * @param bundle The bundle to read the arguments from.
         * @return A new instance of args constructed from the data in `bundle`.
         * @throws IllegalArgumentException If a required argument is missing or a non-null one is null
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllCategoriesFragmentArgs {
            // This is set before reading so the parcelable CategoryModel array can be unparceled.
            bundle.setClassLoader(AllCategoriesFragmentArgs::class.java.classLoader)
            // titleCat is optional: a missing key keeps this default. A present key holding null
            // throws.
            var tempTitleCat = ""
            if (bundle.containsKey("titleCat")) {
                tempTitleCat = bundle.getString("titleCat")
                    ?: throw IllegalArgumentException(
                        "Argument \"titleCat\" is marked as non-null but was passed a null value."
                    )
            }

            val cats: Array<CategoryModel>?
            if (bundle.containsKey("cats")) {
                // The key is required but may hold null, which gives null cats. Any element that
                // is not a CategoryModel throws ClassCastException.
                val array = bundle.getParcelableArray("cats")
                cats = array?.map { it as CategoryModel }
                    ?.toTypedArray()

            } else {
                throw IllegalArgumentException(
                    "Required argument \"cats\" is missing and does not have an android:defaultValue"
                )
            }

            // Read from "parent_id", not "parentId". An absent key gives 0.
            val tempParentId = bundle.getInt("parent_id", 0)

            // The key is required, but a null value is accepted.
            val tags: String?
            if (bundle.containsKey("tags")) {
                tags = bundle.getString("tags")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"tags\" is missing and does not have an android:defaultValue"
                )
            }

            return AllCategoriesFragmentArgs(cats, tags, tempTitleCat, tempParentId)
        }
    }
}
