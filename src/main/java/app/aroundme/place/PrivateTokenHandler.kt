package app.aroundme.place

import me.unique.map.unique.data.model.PrivateToken

class PrivateTokenHandler(
    private val viewModel: PlaceViewModel
) : (PrivateToken) -> Unit {
    
    /**
     * Publishes a received private token to the view model's LiveData on success.
     */
    override fun invoke(token: PrivateToken) {
        viewModel.privateTokenLiveData.value = token
    }
}
