/*
 * Callback that sets the view model's state to Error, passing a null message as an empty string.
 */
package app.map.popup

import kotlin.jvm.internal.Lambda

class MapViewModelLambda1(
    val viewModel: AroundMeMapVM
) : Lambda<Unit>(2), Function2<String?, Int, Unit> {
    override fun invoke(message: String?, t2: Int) {
        viewModel.state.value =
            AroundMeMapVM.MapState.Error(message.orEmpty(), t2)
    }
}
