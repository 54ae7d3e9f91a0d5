/*
 * Converts stored favourite entities into search models one by one, keeping their order, so that
 * favourites can take the search-result path.
 */
package telnoren

import me.unique.map.unique.data.database.entity.FavoritePlaceEntity
import me.unique.map.unique.data.model.PlaceSearchModel

object FavoritePlacesToSearchModels : Function1<List<FavoritePlaceEntity>, List<PlaceSearchModel>> {
    override fun invoke(favoritePlaces: List<FavoritePlaceEntity>): List<PlaceSearchModel> {
        return favoritePlaces.map { it.convertToPlaceSearchModel() }
    }
}
