/*
 * Posts the given PersonalPlace to PersonalPlaceVM's state as DeletePersonalPlace; deletePlace
 * uses it for its success result.
 */
package app.navigation2

import me.unique.map.unique.data.model.PersonalPlace

class OnPlaceLoaded(private val viewModel: PersonalPlaceVM) : (PersonalPlace) -> Unit {
    override fun invoke(p1: PersonalPlace) {
        viewModel.state.postValue(PersonalPlaceVM.State.DeletePersonalPlace(p1))
    }
}
