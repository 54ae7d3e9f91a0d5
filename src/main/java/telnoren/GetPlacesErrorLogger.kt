package telnoren

import android.util.Log

class GetPlacesErrorLogger(viewModel: PlaceSearchViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Only logs. It falls back to toString when localizedMessage is null.
        Log.e("getPlaces", error.localizedMessage ?: error.toString())
    }
}
