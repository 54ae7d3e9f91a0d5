/*
 * When invoked, this passes a LocationFetchAction bound to the fragment to the fragment's
 * withFragmentContext helper.
 */
package me.unique.map.unique.screen.main.aroundme.map

import app.image.withFragmentContext

class FragmentAttachedCallback(private val fragment: AroundMeMapOsmFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.withFragmentContext(LocationFetchAction(fragment))
    }
}
