package app.navigation2

import io.reactivex.functions.Consumer
import me.unique.map.unique.data.model.NeshanSearchResponse

/** Hands a place-search answer to the screen as SearchReceived. */
class NeshanSearchResponseForwarder(private val viewModel: NavigationVM) : Consumer<NeshanSearchResponse> {
    override fun accept(response: NeshanSearchResponse) {
        viewModel.navigationState.value = NavigationVM.NavigationState.SearchReceived(response)
    }
}
