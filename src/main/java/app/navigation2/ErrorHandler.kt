/*
 * Posts NavigationVM an ErrorApiState, with an empty string in place of a null message.
 */
package app.navigation2

class ErrorHandler(private val viewModel: NavigationVM) : (String?, Int) -> Unit {
    override fun invoke(p1: String?, p2: Int) {
        viewModel.navigationState.postValue(NavigationVM.NavigationState.ErrorApiState(p1 ?: "", p2))
    }
}
