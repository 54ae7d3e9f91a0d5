/*
 * Posts PersonalPlaceVM an ErrorApiState, with an empty string in place of a null message.
 */
package app.navigation2

class OnErrorState(private val viewModel: PersonalPlaceVM) : (String?, Int) -> Unit {
    override fun invoke(p1: String?, p2: Int) {
        viewModel.state.postValue(PersonalPlaceVM.State.ErrorApiState(p1 ?: "", p2))
    }
}
