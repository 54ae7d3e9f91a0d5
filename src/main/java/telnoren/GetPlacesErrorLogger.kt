package telnoren

import android.util.Log

class GetPlacesErrorLogger(private val viewModel: PlaceSearchViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Logs (falling back to toString when localizedMessage is null), then hands the error to
        // handleApiError as the other searches do, and leaves Loading for Error.
        Log.e("getPlaces", error.localizedMessage ?: error.toString())
        viewModel.handleApiError(error) { _, _ -> viewModel.state.value = PlaceSearchViewModel.PlaceSearchState.Error }
    }
}
