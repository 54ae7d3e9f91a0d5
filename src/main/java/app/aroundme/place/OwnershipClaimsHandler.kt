/*
 * Success callback that publishes received ownership claims to the view model's LiveData, which
 * must be set on the main thread.
 */
package app.aroundme.place

import me.unique.map.unique.data.model.PlaceOwnerShipClaims

class OwnershipClaimsHandler(
    private val viewModel: PlaceViewModel
) : (PlaceOwnerShipClaims) -> Unit {
    
    override fun invoke(claims: PlaceOwnerShipClaims) {
        viewModel.ownershipClaimsLiveData.value = claims
    }
}
