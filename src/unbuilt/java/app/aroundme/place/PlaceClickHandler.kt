/*
 * Callback that forwards a place to the fragment's favorite-click handling. It is launched on the
 * main dispatcher in the fragment's lifecycle scope, so it is cancelled once the fragment is
 * destroyed.
 */
package app.aroundme.place

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.PlaceModel
import me.unique.map.unique.screen.main.aroundme.place.AroundMePlaceFragment

class PlaceClickHandler(
    private val fragment: AroundMePlaceFragment
) : (PlaceModel) -> Unit {
    
    override fun invoke(model: PlaceModel) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.onFavoriteClicked(model)
        }
    }
}
