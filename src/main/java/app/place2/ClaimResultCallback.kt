/*
 * Receives a PlaceViewState and hands it, together with the fragment, to a ClaimResultHandler that
 * runs through checkIfFragmentAttached.
 */
package app.place2

import kotlin.jvm.internal.Lambda
import app.image.checkIfFragmentAttached
import app.aroundme.place.PlaceViewModel.PlaceViewState

internal class ClaimResultCallback(private val fragment: SubmitOwnerFragment) :
    Lambda<Unit>(1),
    Function1<PlaceViewState, Unit> {
    override fun invoke(p1: PlaceViewState) {
        val result = p1
        with(fragment) {
            checkIfFragmentAttached(ClaimResultHandler(result, fragment))
        }
    }
}
