/*
 * Observer for home state that ignores every state it receives.
 */
package app.home

import navmodel.HomeVM

object EmptyStateObserver : (HomeVM.HomeState) -> Unit {

    override fun invoke(state: HomeVM.HomeState) {
        // NO-OP.
    }

}
